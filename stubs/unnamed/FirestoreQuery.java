// Stand-in for Firestore's public Query.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public final class FirestoreQuery {
    public final CoreQuery query;
    public final FirebaseFirestore firestore;

    /**
     * Does not check either argument for null, unlike Firestore's Query.
     */
    public FirestoreQuery(CoreQuery query, FirebaseFirestore firestore) {
        this.query = query;
        this.firestore = firestore;
    }
}
