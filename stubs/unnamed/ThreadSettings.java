// Stand-in for Firebase's concurrent.CustomThreadFactory settings.
package unnamed;

import android.os.StrictMode;

public final class ThreadSettings {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
