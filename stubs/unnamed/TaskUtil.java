// Stand-in for Firestore's util.Util.VOID_ERROR_TRANSFORMER (passes a result on, rethrows a failure).
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class TaskUtil {
    public static final Continuation VOID_RESULT = (Continuation<Object, Object>) task -> {
        if (task.isSuccessful()) return task.getResult();
        throw task.getException();
    };
}
