// Stand-in for Firestore's model.MutableDocument: a stored document (data), a known-missing one
// (no data, a version) or an invalid one (neither).
package unnamed;

import java.util.Map;

public final class MutableDocument {
    public final DocKey key;
    public final SnapshotVersion version;
    public final Map<String, Object> data;

    public MutableDocument(DocKey key, SnapshotVersion version, Map<String, Object> data) {
        this.key = key;
        this.version = version;
        this.data = data;
    }

    public static MutableDocument newInvalidDocument(DocumentKey key) {
        return new MutableDocument(new DocKey(key.path), null, null);
    }

    public boolean isFoundDocument() {
        return data != null;
    }

    public boolean isNoDocument() {
        return data == null && version != null;
    }
}
