// Stand-in for Firestore's local.LocalViewChanges.
package unnamed;

public final class ViewChanges {
    public int targetId;
    public SortedKeySet<DocKey> added = new SortedKeySet<>(), removed = new SortedKeySet<>();
    public boolean fromCache;
}
