package app.data.remote;

/**
 * Reports success to the callback once the whole batch of file downloads completes.
 */
public class DownloadSuccessListener implements c.b.b.b.o.f_2 {
    public final DownloadState state;

    public DownloadSuccessListener(DownloadState state) {
        this.state = state;
    }

    @Override
    public void a(Object o) {
        state.visitedCallback.onVisitedChanged(true);
    }
}
