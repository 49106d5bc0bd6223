/*
 * Hands any throwable to FailureHelper.wrapAndThrow and adds nothing of its own.
 */
package unnamed;

/** Rethrows a failure unchecked, wrapped in a RuntimeException. */
public final class ErrorUtil {
    public static void propagate(Throwable t) {
        FailureHelper.wrapAndThrow(t);
    }
}
