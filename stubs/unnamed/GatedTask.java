// Stand-in for Firestore's util.ThrottledForwardingExecutor.
package unnamed;

import java.util.concurrent.Semaphore;

public final class GatedTask {
    public final Semaphore permits = new Semaphore(0);
}
