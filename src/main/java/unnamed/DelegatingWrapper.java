/*
 * Forwards each ChannelHelper operation shown here to whatever delegate() returns, which
 * subclasses supply. Only updateState and createChannel can be overridden; the other forwards and
 * toString are final.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public abstract class DelegatingWrapper extends ChannelHelper {
    /**
     * Called again by every forwarding method, because nothing is cached in this class.
     */
    public abstract ChannelHelper delegate();

    @Override
    public void updateState(ConnectionState state, ChannelPicker picker) {
        delegate().updateState(state, picker);
    }

    @Override
    public ChannelSupport createChannel(ChannelArgs args) {
        return delegate().createChannel(args);
    }

    @Override
    public final void refreshResolution() {
        delegate().refreshResolution();
    }

    @Override
    public final SyncContext getSyncContext() {
        return delegate().getSyncContext();
    }

    @Override
    public final ScheduledExecutorService getScheduledExecutor() {
        return delegate().getScheduledExecutor();
    }

    @Override
    public final ChannelLog getLogger() {
        return delegate().getLogger();
    }

    @Override
    public final String toString() {
        // The text names only the delegate, not this wrapper's own state.
        ToStringBuilder stringHelper = StringHelpers.toStringHelper(this);
        stringHelper.add(delegate(), "delegate");
        return stringHelper.toString();
    }
}
