// Stand-in for Firestore's ImmutableSortedMap<DocumentKey, Document>.
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class DocumentMap {
    public final Map map;

    public DocumentMap(Map map) {
        this.map = map;
    }

    /**
     * Iterates in the wrapped map's order; Firestore's sorted map iterates in key order.
     */
    public Iterator iterator() {
        return map.entrySet().iterator();
    }

    public int size() {
        return map.size();
    }
}
