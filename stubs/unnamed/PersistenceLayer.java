// Stand-in for Firestore's local.Persistence (tasks run inline).
package unnamed;

public final class PersistenceLayer {
    public void runTask(Runnable task, String action) {
        task.run();
    }

    public PersistenceLayer referenceDelegate() {
        return this;
    }

    /**
     * Does nothing here; Firestore's reference delegate drops the key's reference.
     */
    public void removeReference(DocKey key) {
    }
}
