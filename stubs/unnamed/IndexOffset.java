// Stand-in for Firestore's FieldIndex.IndexOffset (read time, then key, then batch id).
package unnamed;

public final class IndexOffset {
    public static final DocumentComparator comparator = new DocumentComparator();

    public final SnapshotVersion readTime;
    public final DocumentKey documentKey;
    public final int largestBatchId;

    public IndexOffset(SnapshotVersion readTime, DocumentKey documentKey, int largestBatchId) {
        this.readTime = readTime;
        this.documentKey = documentKey;
        this.largestBatchId = largestBatchId;
    }

    public static IndexOffset fromDocument(MutableDocument document) {
        // Takes the version, or NONE, as read time; Firestore's fromDocument uses the document's
        // read time.
        return new IndexOffset(document.version == null ? SnapshotVersion.NONE : document.version, document.key, -1);
    }

    public int compareWith(IndexOffset other) {
        int c = readTime.compareTo(other.readTime);
        if (c == 0) c = documentKey.toString().compareTo(other.documentKey.toString());
        return c != 0 ? c : Integer.compare(largestBatchId, other.largestBatchId);
    }
}
