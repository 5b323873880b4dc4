package app.data.remote;

import com.google.android.gms.tasks.OnFailureListener;

public class FailureListener implements OnFailureListener {
    public final DownloadState state;

    public FailureListener(DownloadState state) {
        this.state = state;
    }

    @Override
    public void onFailure(final Exception exception) {
        exception.printStackTrace();
        // Any failure reports false to the state's callback after the stack trace is printed.
        state.callback.onDownloadFinished(false);
    }
}
