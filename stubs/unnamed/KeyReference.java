// Stand-in for Firestore's local.DocumentReference (a key held by a target).
package unnamed;

import java.util.Objects;

public final class KeyReference {
    public final DocKey key;
    public final int targetId;

    public KeyReference(DocKey key, int targetId) {
        this.key = key;
        this.targetId = targetId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyReference && key.equals(((KeyReference) o).key) && targetId == ((KeyReference) o).targetId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, targetId);
    }
}
