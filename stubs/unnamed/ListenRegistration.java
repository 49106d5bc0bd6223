// Stand-in for the registration Firestore's Query/DocumentReference return (kind 1/0): remove() stops delivery.
package unnamed;

import com.google.firebase.firestore.ListenerRegistration;

public final class ListenRegistration implements ListenerRegistration {
    public final AsyncListener listener;
    public final StoreClient client;
    public final QueryListenerHandle handle;
    public final byte kind;

    public ListenRegistration(AsyncListener listener, StoreClient client, QueryListenerHandle handle, byte kind) {
        this.listener = listener;
        this.client = client;
        this.handle = handle;
        this.kind = kind;
    }

    @Override
    public void remove() {
        listener.mute();
        client.stopListening(handle);
    }
}
