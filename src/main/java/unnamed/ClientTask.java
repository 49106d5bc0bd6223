/*
 * Base for a pending task tied to an ApiClient. Subclasses decide when it is ready and how to use
 * a ConnectionStatus. A new task starts with pendingResult true and finished false.
 */
package unnamed;

import android.os.Bundle;

/** Representa uma tarefa pendente a ser entregue a um listener. */
public abstract class ClientTask {
    public final ApiClient owner;
    public final ApiClient client;

    public boolean finished;
    public Boolean pendingResult;
    public final int requestCode;
    public final Bundle extras;

    public abstract boolean isReady();
    public abstract void handleResult(ConnectionStatus result);

    public ClientTask(ApiClient client, int requestCode, Bundle extras) {
        this.owner = client;
        this.pendingResult = true;
        this.client = client;
        this.finished = false;
        this.requestCode = requestCode;
        this.extras = extras;
    }

    public final void unregister() {
        synchronized (this) {
            // Clearing pendingResult comes first, under this task's own lock. That lock is
            // released before the callback collection's lock is taken, so the two are never held
            // together.
            this.pendingResult = null;
        }
        synchronized (ApiClient.getCallbacks(this.client)) {
            ApiClient.getCallbacks(this.client).remove(this);
        }
    }
}
