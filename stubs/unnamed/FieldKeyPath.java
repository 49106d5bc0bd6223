// Stand-in for Firestore's model.FieldPath (a dotted field path inside a document).
package unnamed;

import java.util.Collections;
import java.util.List;

public class FieldKeyPath extends KeyPathBase<FieldKeyPath> {
    public static final FieldKeyPath EMPTY = new FieldKeyPath(Collections.emptyList());

    public FieldKeyPath(List<String> segments) {
        super(segments);
    }

    @Override
    protected FieldKeyPath create(List<String> segments) {
        return new FieldKeyPath(segments);
    }

    @Override
    public String canonicalString() {
        // Segments join unquoted; Firestore backtick-quotes any that are not plain identifiers.
        return String.join(".", segments);
    }
}
