/*
 * Holds the view model's background resources. A single-thread executor runs price fetches one at
 * a time in submission order. A Handler bound to the main looper posts their results. Private
 * SharedPreferences are opened from the given context when the holder is built.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the dashboard view model: the price fetch runs on instance, posts its result
 * through handler (main looper) and caches the last price in prefs.
 */
public final class ServiceHolder {
    public final ExecutorService instance = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SharedPreferences prefs;

    public ServiceHolder(Context context) {
        prefs = context.getSharedPreferences("jaltezo", Context.MODE_PRIVATE);
    }
}
