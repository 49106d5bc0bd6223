// Stand-in for Firestore's Util.firstNEntries comparator (map entries by value).
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class EntryComparator implements Comparator<Map.Entry> {
    public final DocumentComparator comparator;

    public EntryComparator(DocumentComparator comparator, byte kind) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Map.Entry a, Map.Entry b) {
        return comparator.compare((MutableDocument) a.getValue(), (MutableDocument) b.getValue());
    }
}
