/*
 * Ends a category download by reporting true to the state's callback once every file task has
 * succeeded.
 */
package app.data.remote;

import com.google.android.gms.tasks.OnSuccessListener;

public class DownloadSuccessListener implements OnSuccessListener<Void> {
    public final DownloadState state;

    public DownloadSuccessListener(DownloadState state) {
        this.state = state;
    }

    @Override
    public void onSuccess(Void result) {
        state.callback.onDownloadFinished(true);
    }
}
