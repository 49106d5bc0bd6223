// Stand-in for Firestore's FirestoreClientProvider (builds the one client lazily).
package unnamed;

public final class ComponentHolder {
    public final TransformFunction factory;
    public Object instance;

    public ComponentHolder(TransformFunction factory) {
        this.factory = factory;
    }

    public synchronized void ensureReady() {
        if (instance == null) instance = factory.apply(new WorkQueue());
    }
}
