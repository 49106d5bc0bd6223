// Stand-in for Firestore's remote.AbstractStream (a gRPC stream with a lifecycle).
package unnamed;

public abstract class ManagedStream {
    public abstract boolean isStarted();
    public abstract void close(StreamState finalState, CallStatus status);
}
