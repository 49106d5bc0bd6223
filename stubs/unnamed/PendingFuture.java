// Stand-in for androidx AbstractResolvableFuture (value set once).
package unnamed;

public class PendingFuture {
    public volatile Object value;
}
