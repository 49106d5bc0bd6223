// Stand-in for Firestore's util.Executors.DEFAULT_CALLBACK_EXECUTOR (posts to the main looper).
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class CallbackExecutors {
    public static final Executor DEFAULT = command -> new Handler(Looper.getMainLooper()).post(command);
}
