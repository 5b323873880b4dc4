package app.data.remote;

public class FailureListener implements c.b.b.b.o.e_2 {
    public final DownloadState owner;

    public FailureListener(DownloadState owner) {
        this.owner = owner;
    }

    @Override
    public void d(final Exception exception) {
        exception.printStackTrace();
        // Any failure reports false to the owner's callback after the stack trace is printed.
        owner.callback.onResult(false);
    }
}
