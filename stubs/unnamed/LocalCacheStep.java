// Stand-in for LocalStore's "Start IndexManager" (0) / "Start MutationQueue" (1) steps; nothing to start here.
package unnamed;

public final class LocalCacheStep implements Runnable {
    public LocalCacheStep(LocalCache localStore, byte kind) {
    }

    @Override
    public void run() {
    }
}
