// Stand-in for Firestore's local.TargetCache.
package unnamed;

import java.util.HashMap;

public final class TargetStore {
    public final HashMap<Integer, TargetRecord> records = new HashMap<>();

    /**
     * Keeps no target metadata, only the record.
     */
    public void update(TargetRecord record) {
        records.put(record.targetId, record);
    }
}
