// Stand-in for Firestore's util.BackgroundQueue (nothing is queued here).
package unnamed;

public final class TaskQueue {
    public void drain() {
    }
}
