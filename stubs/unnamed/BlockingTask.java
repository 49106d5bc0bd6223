// Stand-in for Firestore's util.BackgroundQueue (released once per finished task).
package unnamed;

import java.util.concurrent.Semaphore;

public final class BlockingTask {
    public final Object semaphore = new Semaphore(0);
}
