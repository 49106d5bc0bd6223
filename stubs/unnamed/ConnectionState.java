// Stand-in for gRPC's io.grpc.ConnectivityState.
package unnamed;

public enum ConnectionState { CONNECTING, READY, TRANSIENT_FAILURE, IDLE, SHUTDOWN }
