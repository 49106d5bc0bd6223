// Stand-in for Firestore's QuerySnapshot (the documents a query matched, in query order).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

import unnamed.DocumentSnapshotResult;
import unnamed.FirestoreQuery;

public class QuerySnapshot {
    public final FirestoreQuery query;
    private final List<DocumentSnapshotResult> documents;

    /**
     * Takes a ready document list, unlike Firestore, whose constructor builds one from a view
     * snapshot.
     */
    public QuerySnapshot(FirestoreQuery query, List<DocumentSnapshotResult> documents) {
        this.query = query;
        this.documents = documents;
    }

    public List<DocumentSnapshotResult> getDocuments() {
        return new ArrayList<>(documents);
    }

    public <T> List<T> toObjects(Class<T> c) {
        List<T> result = new ArrayList<>();
        for (DocumentSnapshotResult d : documents) result.add(d.toObject(c));
        return result;
    }

    public int size() {
        return documents.size();
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }
}
