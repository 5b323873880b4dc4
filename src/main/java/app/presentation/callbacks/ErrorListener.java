package app.presentation.callbacks;

public interface ErrorListener {
    /**
     * The link arrives as a plain string, not as an exception.
     */
    void openLink(String link);
}
