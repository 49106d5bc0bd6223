// Stand-in for Firestore's util.ExponentialBackoff.
package unnamed;

public final class TimedExecutor {
    public long lastRunTime;
}
