// Stand-in for Firestore's core.QueryListener (one registered listen; remembers what it last delivered).
package unnamed;

import java.util.List;

public final class QueryListenerHandle {
    public final CoreQuery query;
    public final ListenConfig options;
    public final AsyncListener listener;
    public List<Object> lastDelivered;

    public QueryListenerHandle(CoreQuery query, ListenConfig options, AsyncListener listener) {
        this.query = query;
        this.options = options;
        this.listener = listener;
    }
}
