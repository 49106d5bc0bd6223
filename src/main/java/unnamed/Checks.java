/*
 * Small guard helpers: checkNotNull returns its argument so it can be used inline, checkArgument
 * throws IllegalArgumentException, and hardAssert goes through fail, which throws an
 * AssertionError with a fixed prefix.
 */
package unnamed;

/** Argument and state checks; the failing ones always throw. */
public final class Checks {
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) throw new NullPointerException(message);
        return reference;
    }

    public static void checkArgument(boolean ok, String message) {
        if (!ok) throw new IllegalArgumentException(message);
    }

    public static void hardAssert(boolean ok, String message) {
        if (!ok) fail(message);
    }

    public static void fail(String message) {
        throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
    }
}
