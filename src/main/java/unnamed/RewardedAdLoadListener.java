/*
 * Subclasses the rewarded-ad load callback without overriding anything, so all behavior is
 * inherited.
 */
package unnamed;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedAdLoadListener extends RewardedAdLoadCallback {
}
