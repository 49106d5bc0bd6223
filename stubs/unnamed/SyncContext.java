// Stand-in for gRPC's io.grpc.SynchronizationContext.
package unnamed;

public final class SyncContext {
}
