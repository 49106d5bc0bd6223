// Stand-in for Firestore's DocumentSnapshot (one document's state; no data when it does not exist).
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;

public final class DocumentSnapshotResult {
    public final FirebaseFirestore firestore;
    public final DocumentKey key;
    public final MutableDocument document;

    /**
     * fromCache and hasPendingWrites are dropped, so this stub keeps no snapshot metadata, unlike
     * Firestore.
     */
    public DocumentSnapshotResult(FirebaseFirestore firestore, DocumentKey key, MutableDocument document,
                                  boolean fromCache, boolean hasPendingWrites) {
        this.firestore = firestore;
        this.key = key;
        this.document = document;
    }

    public boolean exists() {
        return document != null && document.isFoundDocument();
    }

    public String getId() {
        return key.path.lastSegment();
    }

    /** A copy of the stored fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return exists() ? (Map<String, Object>) ValueMapper.toPlain(document.data, null) : null;
    }

    /** The value at a dotted field path, or null. */
    public Object get(String field) {
        Object value = getData();
        for (String segment : FieldRef.fromDotted(field).keyPath.segments) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(segment);
        }
        return value;
    }

    public <T> T toObject(Class<T> c) {
        return exists() ? ValueMapper.toBean(getData(), c, getId()) : null;
    }
}
