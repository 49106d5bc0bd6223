/*
 * Passes the rewarded ad's show outcome back to AdLoader through its main-thread handler: the
 * completion state or the failure message goes into a DispatchRunnable, and both are dropped once
 * the screen is destroyed. Start and click events need no action and are ignored.
 */
package unnamed;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/** Show result for AdLoader: completion goes to DispatchRunnable case 19, failure to case 20. */
public final class AdShowListener implements IUnityAdsShowListener {
    public final AdLoader controller;

    public AdShowListener(AdLoader controller) {
        this.controller = controller;
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        if (!controller.destroyed) controller.handler.post(new DispatchRunnable(this, message, (byte) 20));
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        if (!controller.destroyed) controller.handler.post(new DispatchRunnable(this, state, (byte) 19));
    }
}
