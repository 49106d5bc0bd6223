// Stand-in for Firestore's local.IndexBackfiller.
package unnamed;

public final class IndexBackfiller {
    public Object managerRef, documentsRef;
}
