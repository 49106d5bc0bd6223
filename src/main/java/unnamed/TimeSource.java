/*
 * now() returns System.currentTimeMillis(), so callers read the wall clock in one place.
 */
package unnamed;

/**
 * The app's clock. Screens and balance rules read the time here, in milliseconds since the epoch.
 */
public final class TimeSource {

    public static long now() {
        return System.currentTimeMillis();
    }
}
