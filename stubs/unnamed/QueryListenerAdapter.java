// Stand-in for Firestore's view-snapshot listeners of Query (kind 1) and DocumentReference (kind 0):
// turns the store's matching documents into a QuerySnapshot or a DocumentSnapshot.
package unnamed;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public final class QueryListenerAdapter implements EventListener {
    public final Object owner;
    public final EventListener userListener;
    public final byte kind;

    public QueryListenerAdapter(Object owner, EventListener userListener, byte kind) {
        this.owner = owner;
        this.userListener = userListener;
        this.kind = kind;
    }

    @Override
    public void onEvent(Object value, StoreException error) {
        if (error != null) {
            userListener.onEvent(null, error);
            return;
        }
        List<MutableDocument> documents = (List<MutableDocument>) value;
        if (kind == 0) {
            DocumentRef ref = (DocumentRef) owner;
            // Several matches give the first; Firestore asserts a document query yields at most
            // one.
            MutableDocument doc = documents.isEmpty() ? null : documents.get(0);
            // Metadata is always false here; Firestore reads it from the view snapshot.
            userListener.onEvent(new DocumentSnapshotResult(ref.firestore, ref.key, doc, false, false), null);
            return;
        }
        FirestoreQuery query = (FirestoreQuery) owner;
        List<DocumentSnapshotResult> snapshots = new ArrayList<>();
        for (MutableDocument doc : documents) {
            snapshots.add(new DocumentSnapshotResult(query.firestore, doc.key, doc, false, false));
        }
        userListener.onEvent(new QuerySnapshot(query, snapshots), null);
    }
}
