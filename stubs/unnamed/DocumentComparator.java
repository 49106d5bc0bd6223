// Stand-in for Firestore's IndexOffset.DOCUMENT_COMPARATOR.
package unnamed;

import java.util.Comparator;

public final class DocumentComparator implements Comparator<MutableDocument> {
    @Override
    public int compare(MutableDocument a, MutableDocument b) {
        return IndexOffset.fromDocument(a).compareWith(IndexOffset.fromDocument(b));
    }
}
