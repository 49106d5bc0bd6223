// Stand-in for Unity Ads' shared web-view instances (com.unity3d.services.core.webview.bridge.SharedInstances).
package com.unity3d.services.core.webview.bridge;

public final class SharedInstances {
    private SharedInstances() {}

    /** The SDK hands the invocation's result to the current web-view app; the stand-in has no web view, so there is nothing to pass to. */
    public static void a(Invocation invocation) {
    }
}
