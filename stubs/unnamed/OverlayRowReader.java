// Stand-in for the row reader of SQLiteDocumentOverlayCache.getOverlays (no SQLite rows here).
package unnamed;

import java.util.HashMap;

public final class OverlayRowReader {
    /**
     * Ignores all arguments; Firestore's reader adds each row's overlay to overlays.
     */
    public OverlayRowReader(SqlComponent cache, int[] lastBatchId, String[] lastCollectionPath, String[] lastDocumentId,
                            TaskQueue queue, HashMap overlays) {
    }
}
