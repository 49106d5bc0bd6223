// Stand-in for Firestore's LocalDocumentsView, SQLiteRemoteDocumentCache, SQLiteDocumentOverlayCache and
// SQLitePersistence.Query (merged by R8). No SQLite here: reads find nothing.
package unnamed;

import android.database.Cursor;
import android.database.MatrixCursor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SqlComponent {
    public Object primary, secondary;

    public Map readDocuments(List paths, IndexOffset offset, int limit, Object filter, Object context) {
        return new HashMap();
    }

    public void bind(Object... args) {
    }

    public Cursor run() {
        return new MatrixCursor(new String[0]);
    }

    public void forEach(OverlayRowReader reader) {
    }

    public void readOverlayRow(TaskQueue queue, HashMap overlays, Cursor row) {
    }

    public MutableDocument readDocument(DocumentKey key) {
        return MutableDocument.newInvalidDocument(key);
    }

    public void fillOverlays(HashMap overlays, Set keys) {
    }

    /**
     * Ignores overlays and existenceChanged and only wraps documents, unlike LocalDocumentsView,
     * which applies each key's overlay to its document.
     */
    public Object computeViews(Map documents, HashMap overlays, Set existenceChanged) {
        return new DocumentMap(documents);
    }

    public Object lookup(SortedKeySet keys) {
        return keys;
    }
}
