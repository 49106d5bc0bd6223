/*
 * throwInvalidPath leaves its message building to FailureHelper; fail throws IllegalStateException
 * with the given message as is.
 */
package unnamed;

/** Throwing helpers; each call always throws. */
public final class Failures {
    /** Same message as FailureHelper.throwIllegalArgumentWithCount: message, value, " has ", count. */
    public static void throwInvalidPath(String message, int count, String canonical) {
        FailureHelper.throwIllegalArgumentWithCount(message, count, canonical);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
