// Stand-in for Unity Ads' bidding-token manager (com.unity3d.services.ads.gmascar.managers.BiddingBaseManager).
package com.unity3d.services.ads.gmascar.managers;

public abstract class BiddingBaseManager {
    /** The SDK hands the bidding token to the manager's token listener; the stand-in makes no tokens and has no listener, so there is nothing to pass to. */
    public static void a(BiddingBaseManager manager, String token) {
    }
}
