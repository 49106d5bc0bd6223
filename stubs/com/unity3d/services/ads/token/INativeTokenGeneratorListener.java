// Stand-in for Unity Ads' native token listener (com.unity3d.services.ads.token.INativeTokenGeneratorListener).
package com.unity3d.services.ads.token;

public interface INativeTokenGeneratorListener {
    void onReady(String token);
}
