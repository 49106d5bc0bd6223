/*
 * Adds nothing to BaseWrapper; the constructor only passes the WrapperArgument up.
 */
package unnamed;

public final class ListHelper extends BaseWrapper {
    public ListHelper(WrapperArgument wrapper) {
        super(wrapper);
    }
}
