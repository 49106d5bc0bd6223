// Stand-in for Google Mobile Ads' RewardedAdLoadCallback (play-services-ads, not on the classpath).
package com.google.android.gms.ads.rewarded;

/**
 * Empty in this stub; the library class declares onAdLoaded and onAdFailedToLoad callbacks.
 */
public abstract class RewardedAdLoadCallback {
}
