// Stand-in for Firestore's core.SyncEngine (no sync engine here; plain holder).
package unnamed;

import java.util.HashMap;

public final class SyncCoordinator {
    public AuthUser currentUser;
    public final HashMap pendingWriteTasks = new HashMap();
    public LocalCache localStore = new LocalCache();
    public RemoteSync remoteStore = new RemoteSync();

    public void applyChanges(Object changes, Object remoteEvent) {
    }
}
