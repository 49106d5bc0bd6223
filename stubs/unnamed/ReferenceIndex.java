// Stand-in for Firestore's local.ReferenceSet.
package unnamed;

public final class ReferenceIndex {
    public Object byKey = new SortedKeySet(), byTarget = new SortedKeySet();
}
