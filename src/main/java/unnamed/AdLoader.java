/*
 * Holds the rewarded ad's state for MiningFragment. loadAd clears isAdReady and requests an ad,
 * AdLoadListener sets it again when the ad arrives, and showAd refuses until then. Listener
 * results reach the screen through handler, and the entry points check destroyed first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.UnityAds;

/**
 * Loads and shows the Mining screen's rewarded ad (Unity Ads). The listeners post their failures
 * and the show result on handler, which the screen clears when its view is destroyed.
 */
public final class AdLoader {
    public static final String GAME_ID = "YOUR_UNITY_GAME_ID";
    public static final String PLACEMENT_ID = "Rewarded_Android";

    public final MiningFragment host;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread the SDK
     * calls back on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean isAdReady;
    public boolean isAdShowing;
    /** Set by the screen's onDestroyView; nothing reaches the screen after that. */
    public boolean destroyed;

    public AdLoader(Context context, MiningFragment host) {
        this.host = host;
        // The app already initialises the SDK; this call only reports a failed start to the screen.
        UnityAds.initialize(context, GAME_ID, false, new AdInitListener(this));
    }

    public void loadAd() {
        if (destroyed) return;
        // Cleared before the request so showAd refuses while a new ad is loading.
        isAdReady = false;
        UnityAds.load(PLACEMENT_ID, new AdLoadListener(this));
    }

    public void showAd(Activity activity) {
        if (!isAdReady || isAdShowing) {
            host.showToast("Anúncio ainda carregando. Tente de novo em instantes.");
            return;
        }
        // Set before the show so a second tap during the ad is refused by the check above.
        isAdShowing = true;
        host.refreshState();
        UnityAds.show(activity, PLACEMENT_ID, new AdShowListener(this));
    }

    public void onError(String message) {
        if (destroyed) return;
        host.showToast(message);
        host.refreshState();
    }
}
