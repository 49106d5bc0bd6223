// Stand-in for gRPC's io.grpc.LoadBalancer.SubchannelPicker.
package unnamed;

public abstract class ChannelPicker {
}
