// Stand-in for a Firebase service built by a component factory (nothing uses it here).
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceComponent {
    public ServiceComponent(Context context, String appName, Object provider, Object deferred, Executor executor) {
    }
}
