// Stand-in for Firebase's LimitedConcurrencyExecutor task wrapper (done() frees the slot).
package unnamed;

import java.util.concurrent.Semaphore;

public final class CompletionTracker {
    public final Semaphore permits = new Semaphore(0);

    public void done() {
        permits.release();
    }
}
