// Stand-in for Unity Ads' token storage (com.unity3d.services.ads.token.InMemoryTokenStorage).
package com.unity3d.services.ads.token;

public final class InMemoryTokenStorage {
    private InMemoryTokenStorage() {}

    /** The SDK sends the native token to its ad web view; the stand-in has no web view, so there is nothing to pass to. */
    public static void a(String token) {
    }
}
