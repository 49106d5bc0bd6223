// Stand-in for Firebase components' Deferred.DeferredHandler (called once the provider is available).
package unnamed;

public interface Callback {
    void onResult(ValueProvider provider);
}
