// Stand-in for gRPC's io.grpc.LoadBalancer.Helper.
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public abstract class ChannelHelper {
    public abstract void updateState(ConnectionState state, ChannelPicker picker);
    public abstract ChannelSupport createChannel(ChannelArgs args);
    public abstract void refreshResolution();
    public abstract SyncContext getSyncContext();
    public abstract ScheduledExecutorService getScheduledExecutor();
    public abstract ChannelLog getLogger();
}
