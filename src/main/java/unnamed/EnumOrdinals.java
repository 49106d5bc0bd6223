/*
 * Both methods are plain int equality and give the same result for the same arguments.
 */
package unnamed;

/** Compares two enum values that were compiled down to their ordinal + 1. */
public final class EnumOrdinals {
    public static boolean same(int a, int b) {
        return a == b;
    }

    public static boolean matches(int a, int b) {
        return a == b;
    }
}
