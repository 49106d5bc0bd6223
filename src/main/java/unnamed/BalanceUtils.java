/*
 * Computes the user's balances from contract start times without writing anything: withdrawable
 * counts ended contracts as paid in full, and minedSoFar adds the pro-rated share of running ones.
 * DocumentTransaction later moves ended contracts into settledMicros, which leaves withdrawable
 * unchanged.
 */
package unnamed;

import com.jaltezo.app.data.model.UserData;

/**
 * Balance rules. Each ad buys a contract (its start time in activeContracts) that mines the reward
 * evenly over the contract length; an ended contract's reward can be withdrawn.
 */
public final class BalanceUtils {

    /** settledMicros + reward for every contract already ended - withdrawnMicros. */
    public static long withdrawable(UserData user, BalanceConfig config) {
        long now = TimeSource.now();
        // Example: 3 contracts with 1 ended, settled 5,000, withdrawn 2,000 and a 1,000 reward
        // give 5,000 + 1,000 - 2,000 = 4,000.
        long ended = user.getActiveContracts().size() - runningContracts(user, config, now);
        return user.getSettledMicros() + config.rewardMicros * ended - user.getWithdrawnMicros();
    }

    /** Contracts still mining at now. */
    public static int runningContracts(UserData user, BalanceConfig config, long now) {
        int running = 0;
        for (Long start : user.getActiveContracts()) {
            if (start + config.contractMillis > now) running++;
        }
        return running;
    }

    /** What the running contracts have mined so far, in micros. */
    public static double minedSoFar(UserData user, BalanceConfig config, long now) {
        double mined = 0;
        for (Long start : user.getActiveContracts()) {
            long elapsed = now - start;
            if (elapsed >= 0 && elapsed < config.contractMillis) {
                // Done in double so a partial micro is kept: 6 of 24 hours gives 1,000 ×
                // 21,600,000 / 86,400,000 = 250.
                mined += (double) config.rewardMicros * elapsed / config.contractMillis;
            }
        }
        return mined;
    }
}
