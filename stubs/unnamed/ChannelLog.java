// Stand-in for gRPC's io.grpc.ChannelLogger (type) and Firestore's util.Logger (static log).
package unnamed;

import android.util.Log;

public abstract class ChannelLog {
    /** level 1 = DEBUG, 2 = WARN. Firestore logs at WARN unless debug logging is on, so DEBUG lines are dropped. */
    public static void log(String tag, String format, int level, Object... args) {
        if (level >= 2) Log.w("Firestore", "[" + tag + "]: " + String.format(format, args));
    }
}
