// Stand-in for Firebase components' OptionalProvider.
package unnamed;

public final class DeferredProvider {
    public static final ValueProvider EMPTY_PROVIDER = () -> null;

    public volatile ValueProvider delegate = EMPTY_PROVIDER;
    public Callback handler;
}
