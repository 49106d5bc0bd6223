// Stand-in for Firestore's model.FieldPath under the name MainActivity uses.
package unnamed;

import java.util.List;

public final class FieldPathModel extends FieldKeyPath {
    public FieldPathModel(List<String> segments) {
        super(segments);
    }
}
