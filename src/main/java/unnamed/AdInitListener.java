/*
 * Reports a failed Unity Ads start back to the AdLoader: the failure message is posted on the
 * loader's main-thread handler as a DispatchRunnable with case 17, unless the screen is already
 * gone.
 */
package unnamed;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

/** Unity Ads start result for AdLoader; a failure goes to DispatchRunnable case 17. */
public final class AdInitListener implements IUnityAdsInitializationListener {
    public final AdLoader callback;

    public AdInitListener(AdLoader callback) {
        this.callback = callback;
    }

    @Override
    public void onInitializationComplete() {
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        if (!callback.destroyed) callback.handler.post(new DispatchRunnable(this, message, (byte) 17));
    }
}
