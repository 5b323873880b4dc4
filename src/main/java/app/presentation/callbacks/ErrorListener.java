package app.presentation.callbacks;

public interface ErrorListener {
    /**
     * Views the link (a URI string) in whatever app handles it.
     */
    void openLink(String link);
}
