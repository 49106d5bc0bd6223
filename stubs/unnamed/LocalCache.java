// Stand-in for Firestore's local.LocalStore (no local persistence here; plain holder).
package unnamed;

import android.util.SparseArray;

import java.util.Objects;

public final class LocalCache extends LocalPersistence {
    public Object persistence = new PersistenceLayer();
    public Object mutationLog = new MutationLog();
    public Object referenceIndex = new ReferenceIndex();
    public Object targetStore = new TargetStore();
    public SparseArray targetRecords = new SparseArray();
    public AuthUser user;

    public void switchUser(AuthUser user) {
        this.user = user;
    }

    /** Worth writing when the old record has no resume token, the limbo-free version moved, or there were changes. */
    public static boolean shouldPersist(TargetRecord old, TargetRecord updated, Object change) {
        // Any non-null change counts here; Firestore needs changed documents or a version at least
        // five minutes newer.
        return old.resumeToken == null || change != null
                || !Objects.equals(old.lastLimboFreeSnapshotVersion, updated.lastLimboFreeSnapshotVersion);
    }
}
