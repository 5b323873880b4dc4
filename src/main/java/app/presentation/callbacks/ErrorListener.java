package app.presentation.callbacks;

public interface ErrorListener {
    /**
     * The error arrives as a type string, not as an exception.
     */
    void onErrorReported(String errorType);
}
