// Stand-in for Firestore's local.SQLiteMutationQueue.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MutationLog {
    public final List<MutationGroup> batches = new ArrayList<>();
    public Object backfillTask;

    public List allBatches() {
        return new ArrayList<>(batches);
    }

    public void refresh() {
    }
}
