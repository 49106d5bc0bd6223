// Stand-in for Firebase components' ComponentContainer.
package unnamed;

public interface ComponentLookup {
    Object get(Class type);

    Object getProvider(QualifiedKey key);

    Object getDeferred(Class type);

    Object getQualified(QualifiedKey key);
}
