/*
 * Adds nothing to its base class and passes the wrapper straight to it.
 */
package unnamed;

public final class ProxyContainer extends BaseWrapper {
    public ProxyContainer(WrapperArgument wrapper) {
        super(wrapper);
    }
}
