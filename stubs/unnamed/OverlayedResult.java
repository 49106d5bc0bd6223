// Stand-in for Firestore's local.LocalDocumentsResult.
package unnamed;

public final class OverlayedResult {
    public final int batchId;
    public final DocumentMap documents;

    public OverlayedResult(int batchId, DocumentMap documents) {
        this.batchId = batchId;
        this.documents = documents;
    }

    public static OverlayedResult of(int batchId, Object documents) {
        return new OverlayedResult(batchId, (DocumentMap) documents);
    }
}
