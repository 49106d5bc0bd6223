// Stand-in for Firestore's core.AsyncEventListener (delivers through an executor until muted).
package unnamed;

import com.google.firebase.firestore.EventListener;

import java.util.concurrent.Executor;

public final class AsyncListener implements EventListener {
    public final Executor executor;
    public final EventListener delegate;
    private volatile boolean muted;

    public AsyncListener(Executor executor, EventListener delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    @Override
    public void onEvent(Object value, StoreException error) {
        executor.execute(() -> {
            if (!muted) delegate.onEvent(value, error);
        });
    }

    public void mute() {
        muted = true;
    }
}
