// Stand-in for Firestore's model.ResourcePath (the base of PathSegments).
package unnamed;

import java.util.List;

public abstract class ResourcePath extends KeyPathBase<PathSegments> {
    public ResourcePath(List<String> segments) {
        super(segments);
    }
}
