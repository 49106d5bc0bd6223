// Stand-in for Unity Ads' show operation (com.unity3d.services.ads.operation.show.ShowOperationState).
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class ShowOperationState {
    public final String placementId;
    public final IUnityAdsShowListener listener;

    public ShowOperationState(String placementId, IUnityAdsShowListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Body of the SDK's posted onUnityAdsShowStart lambda: tells the show listener the ad started. */
    public static void notifyShowStart(ShowOperationState state, String placementId) {
        if (state.listener != null) state.listener.onUnityAdsShowStart(placementId);
    }

    /** Body of the SDK's posted onUnityAdsShowComplete lambda: tells the show listener how the ad ended. */
    public static void notifyShowComplete(ShowOperationState state, UnityAds.UnityAdsShowCompletionState completionState) {
        if (state.listener != null) state.listener.onUnityAdsShowComplete(state.placementId, completionState);
    }
}
