// Stand-in for gRPC's io.grpc.LoadBalancer.CreateSubchannelArgs.
package unnamed;

public final class ChannelArgs {
}
