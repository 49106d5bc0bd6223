// Stand-in for Firestore's AbstractStream.StreamObserver (gRPC stream callbacks of the stream it belongs to).
package unnamed;

public class StreamCallback {
    public final ManagedStream stream;

    public StreamCallback(ManagedStream stream) {
        this.stream = stream;
    }
}
