/*
 * Holds one single-thread executor, so tasks submitted to it run one at a time, in the order they
 * were submitted.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    public final ExecutorService executor;

    public BackgroundExecutor() {
        this.executor = Executors.newSingleThreadExecutor();
    }
}
