// Stand-in for Firestore's model.FieldIndex.
package unnamed;

public final class FieldIndex {
    public final int indexId;
    public final String collectionGroup;
    public final Object segments;
    public final IndexState state;

    public FieldIndex(int indexId, String collectionGroup, Object segments, IndexState state) {
        this.indexId = indexId;
        this.collectionGroup = collectionGroup;
        this.segments = segments;
        this.state = state;
    }
}
