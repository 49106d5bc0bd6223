// Stand-in for gRPC's io.grpc.LoadBalancer.Subchannel (type) and Firestore's util.Assert (static hardAssert).
package unnamed;

public abstract class ChannelSupport {
    public static void hardAssert(boolean condition, String format, Object... args) {
        if (!condition) throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(format, args));
    }
}
