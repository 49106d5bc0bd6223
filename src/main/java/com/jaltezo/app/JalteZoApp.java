/*
 * Starts the Unity Ads SDK once per process when the application object is created, then logs
 * under one shared tag whether initialization succeeded or failed with its error and message.
 */
package com.jaltezo.app;

import android.app.Application;
import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class JalteZoApp extends Application implements IUnityAdsInitializationListener {

    @Override
    public final void onCreate() {
        super.onCreate();

        // The third argument, false, turns test mode off, and this class itself receives both
        // completion callbacks.
        UnityAds.initialize(getApplicationContext(), "YOUR_UNITY_GAME_ID", false, this);
    }

    @Override
    public final void onInitializationComplete() {
        Log.d("Unity_Monetização", "SDK INICIALIZADO");
    }

    @Override
    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.d("Unity_Monetização", "SDK FAILHOU erro: " + error + " - " + message);
    }
}
