package unnamed;

/** Same check as Checks.hardAssert. */
public final class Assertions {
    public static void hardAssert(boolean ok, String message) {
        Checks.hardAssert(ok, message);
    }
}
