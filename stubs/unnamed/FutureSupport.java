// Stand-in for androidx AbstractResolvableFuture's statics (NULL sentinel, compare-and-set, completion).
package unnamed;

public final class FutureSupport {
    public static final Object NULL_VALUE = new Object();
    public static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();

    public static void complete(PendingFuture future) {
        // Only wakes waiters; androidx's complete also runs the registered listeners.
        synchronized (future) {
            future.notifyAll();
        }
    }

    public static final class AtomicHelper {
        public synchronized boolean casValue(PendingFuture future, Object expect, Object update) {
            if (future.value != expect) return false;
            future.value = update;
            return true;
        }
    }
}
