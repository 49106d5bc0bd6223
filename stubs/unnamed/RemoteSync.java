// Stand-in for Firestore's remote.RemoteStore (no network here; plain holder).
package unnamed;

public final class RemoteSync {
    public Object onlineMonitor = new OnlineMonitor();
    public boolean networkEnabled;

    public void restartStreams() {
    }
}
