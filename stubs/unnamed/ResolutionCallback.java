// Stand-in for play-services-base's zap/zaae (ConnectionlessLifecycleHelper: pending failure and its GoogleApiManager).
package unnamed;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicReference;

public class ResolutionCallback {
    public final AtomicReference<Object> pendingFailure = new AtomicReference<>();
    public ApiManager apiManager;

    /** Stand-in for GoogleApiManager (its message handler). */
    public static class ApiManager {
        public Handler handler;
    }
}
