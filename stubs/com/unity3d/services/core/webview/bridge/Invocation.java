// Stand-in for Unity Ads' web-view bridge call (com.unity3d.services.core.webview.bridge.Invocation).
package com.unity3d.services.core.webview.bridge;

public class Invocation {
}
