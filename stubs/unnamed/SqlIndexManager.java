// Stand-in for Firestore's local.SQLiteIndexManager (no SQLite and no indexes here).
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Queue;

public final class SqlIndexManager {
    public boolean started;
    public final Queue indexQueue = new ArrayDeque();
    public SqlDatabase db = new SqlDatabase();
    public long sequenceNumber;
    public Object uid;

    public Collection<FieldIndex> getIndexes(String collectionGroup) {
        return new ArrayList<>();
    }

    public static IndexOffset minOffset(Collection<FieldIndex> indexes) {
        IndexOffset min = null;
        for (FieldIndex index : indexes) {
            IndexOffset offset = index.state.offset;
            if (min == null || offset.compareWith(min) < 0) min = offset;
        }
        return min;
    }

    /**
     * Empty here; the library writes index entries to SQLite.
     */
    public void updateEntries(DocumentMap documents) {
    }

    public void saveIndex(FieldIndex index) {
    }
}
