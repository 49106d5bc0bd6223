// Stand-in for Firestore's ConnectivityMonitor.NetworkStatus.
package unnamed;

public enum Reachability {
    REACHABLE, UNREACHABLE
}
