// Stand-in for Firestore's DocumentReference.
package unnamed;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.concurrent.Executor;

public final class DocumentRef {
    public final DocKey key;
    public final FirebaseFirestore firestore;

    public DocumentRef(DocKey key, FirebaseFirestore firestore) {
        this.key = key;
        this.firestore = firestore;
    }

    public String getId() {
        return key.path.lastSegment();
    }

    /** The document's current state at once, then every change, through executor. */
    public ListenRegistration addSnapshotListener(Executor executor, ListenConfig options, EventListener listener) {
        // Does not check executor, options or listener for null, unlike Firestore, which throws on
        // null.
        AsyncListener asyncListener = new AsyncListener(executor, new QueryListenerAdapter(this, listener, (byte) 0));
        synchronized (firestore.clientProvider) {
            firestore.clientProvider.ensureReady();
            StoreClient client = (StoreClient) firestore.clientProvider.instance;
            QueryListenerHandle handle = client.listen(CoreQuery.atPath(key.path), options, asyncListener);
            return new ListenRegistration(asyncListener, client, handle, (byte) 0);
        }
    }
}
