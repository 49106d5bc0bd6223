/*
 * Completion listener for the user sync transaction: on failure it logs a warning with the user's
 * uid and the task's exception under the UserRepository tag, and on success it does nothing.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Kind 22: the end of MainActivity's syncUser. A failed sync is only logged; the screens keep
 * following the user document.
 */
public final class RepositoryCallback implements OnCompleteListener<Void> {
    public final UserRepository repository;
    public final AuthUser user;
    public final byte kind;
    public final boolean flag;

    public RepositoryCallback(UserRepository repository, AuthUser user, byte kind, boolean flag) {
        this.repository = repository;
        this.user = user;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The exception goes in as Log.w's throwable argument, so its stack trace is logged along
        // with the message.
        if (!task.isSuccessful()) {
            Log.w("UserRepository", "Falha ao sincronizar o usuário " + user.getUid(), task.getException());
        }
    }
}
