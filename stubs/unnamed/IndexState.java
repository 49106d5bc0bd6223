// Stand-in for Firestore's FieldIndex.IndexState.
package unnamed;

public final class IndexState {
    public final long sequenceNumber;
    public final IndexOffset offset;

    public IndexState(long sequenceNumber, IndexOffset offset) {
        this.sequenceNumber = sequenceNumber;
        this.offset = offset;
    }
}
