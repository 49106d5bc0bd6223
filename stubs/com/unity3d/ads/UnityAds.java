// Stand-in for the Unity Ads SDK entry point (com.unity3d.ads.UnityAds): answers as the SDK does on success.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.ads.operation.show.ShowOperationState;

public final class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }
    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }
    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR, TIMEOUT }
    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private UnityAds() {}

    // Like the SDK, every answer reaches the listener later, on the main thread, never inside the call.
    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        // Every argument but the listener is ignored and initialization always succeeds, whereas
        // the SDK uses the game id and can report a failure.
        if (listener != null) post(listener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (listener != null) post(() -> listener.onUnityAdsAdLoaded(placementId));
    }

    /** The ad starts and is watched to the end: start, then complete with COMPLETED. */
    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        // This shows even a placement that was never loaded, whereas the SDK reports NOT_READY in
        // that case.
        ShowOperationState state = new ShowOperationState(placementId, listener);
        post(() -> {
            ShowOperationState.notifyShowStart(state, placementId);
            ShowOperationState.notifyShowComplete(state, UnityAdsShowCompletionState.COMPLETED);
        });
    }
}
