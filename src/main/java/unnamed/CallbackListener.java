/*
 * Adapts a task's outcome to UiCallback.deliver: a success passes true with no exception and
 * ignores the result value, a failure passes false with the exception.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Registered as both the success and the failure listener of a task; whichever fires is passed
 * on to the UiCallback.
 */
public final class CallbackListener implements OnSuccessListener, OnFailureListener {
    public final UiCallback callback;

    public CallbackListener(UiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.deliver(true, null);
    }

    @Override
    public void onFailure(Exception e) {
        callback.deliver(false, e);
    }
}
