package app.data.remote;

import com.google.android.gms.tasks.OnFailureListener;

public class FailureListener implements OnFailureListener {
    public final DownloadState state;

    public FailureListener(DownloadState owner) {
        this.state = owner;
    }

    @Override
    public void onFailure(final Exception exception) {
        exception.printStackTrace();
        // Any failure reports false to the owner's callback after the stack trace is printed.
        state.callback.onDownloadFinished(false);
    }
}
