/*
 * Receives the result of AdLoader.loadAd's request; a loaded ad marks the loader ready and
 * refreshes the screen at once, while a failure is posted on the loader's handler instead.
 */
package unnamed;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

/** Load result for AdLoader; a failure goes to DispatchRunnable case 18. */
public final class AdLoadListener implements IUnityAdsLoadListener {
    public final AdLoader callback;

    public AdLoadListener(AdLoader callback) {
        this.callback = callback;
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        // Stops here once the screen's view is gone, so no stale screen is refreshed.
        if (callback.destroyed) return;
        callback.isAdReady = true;
        callback.host.refreshState();
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        if (!callback.destroyed) callback.handler.post(new DispatchRunnable(this, message, (byte) 18));
    }
}
