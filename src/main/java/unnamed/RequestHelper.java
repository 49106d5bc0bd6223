/*
 * Adds nothing to BaseWrapper; the constructor only passes the WrapperArgument up.
 */
package unnamed;

public final class RequestHelper extends BaseWrapper {
    public RequestHelper(WrapperArgument wrapper) {
        super(wrapper);
    }
}
