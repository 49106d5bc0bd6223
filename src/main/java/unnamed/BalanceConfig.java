/*
 * Holds the fixed numbers behind the balance rules; get always returns one shared default, read by
 * BalanceUtils, DocumentTransaction and the Mining screen.
 */
package unnamed;

/**
 * The balance rules' numbers. Money is in micros (1,000,000 = $1).
 */
public final class BalanceConfig {
    /**
     * Defaults: 1,000 micros ($0.001) per ad, 10 ads per cycle, a 3,600,000 ms (one hour) cooldown
     * and an 86,400,000 ms (24 hour) contract.
     */
    private static final BalanceConfig DEFAULT = new BalanceConfig(1000L, 10, 3600000L, 86400000L);

    /** What one rewarded ad earns, mined evenly over contractMillis. */
    public final long rewardMicros;
    /** Ads in one cycle; the last one starts the cooldown. */
    public final int cycleAds;
    /**
     * How long ads are refused after a cycle's last ad.
     */
    public final long cooldownMillis;
    public final long contractMillis;

    public BalanceConfig(long rewardMicros, int cycleAds, long cooldownMillis, long contractMillis) {
        this.rewardMicros = rewardMicros;
        this.cycleAds = cycleAds;
        this.cooldownMillis = cooldownMillis;
        this.contractMillis = contractMillis;
    }

    public static BalanceConfig get() {
        return DEFAULT;
    }
}
