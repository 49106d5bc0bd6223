/*
 * Throw helpers for query validation: throwIllegalArgument and throwIllegalState wrap the message
 * in the matching unchecked exception.
 */
package unnamed;

/** Query validation failures; each call always throws. */
public final class QueryErrors {
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
