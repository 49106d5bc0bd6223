// Stand-in for Firestore's model.ResourcePath (a document or collection path, "users/uid").
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PathSegments extends ResourcePath {
    public PathSegments(List<String> segments) {
        super(segments);
    }

    public static PathSegments fromString(String path) {
        List<String> s = new ArrayList<>();
        // Empty parts are dropped, so "a//b" gives a/b; Firestore throws on "//".
        for (String part : path.split("/")) {
            if (!part.isEmpty()) s.add(part);
        }
        return new PathSegments(s);
    }

    @Override
    protected PathSegments create(List<String> segments) {
        return new PathSegments(segments);
    }

    @Override
    public String canonicalString() {
        return String.join("/", segments);
    }
}
