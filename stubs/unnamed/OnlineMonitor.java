// Stand-in for Firestore's remote.OnlineStateTracker (state 1 = UNKNOWN, 2 = ONLINE, 3 = OFFLINE).
package unnamed;

public final class OnlineMonitor {
    public int state = 1;
}
