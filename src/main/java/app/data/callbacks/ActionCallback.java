/*
 * Callback pair that signals when a load starts and when it ends.
 */
package app.data.callbacks;

public interface ActionCallback {
    void onLoadingStarted();
    void onLoadingFinished();
}
