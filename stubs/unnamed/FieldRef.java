// Stand-in for Firestore's public FieldPath (fromDotSeparatedPath).
package unnamed;

import java.util.Arrays;

public final class FieldRef {
    public final FieldKeyPath keyPath;

    public FieldRef(FieldKeyPath keyPath) {
        this.keyPath = keyPath;
    }

    public static FieldRef fromDotted(String path) {
        // Rejects only empty segments; Firestore also rejects ~ * / [ ] in dotted paths.
        String[] parts = path.split("\\.", -1);
        for (String part : parts) {
            if (part.isEmpty()) {
                throw new IllegalArgumentException("Invalid field path (" + path
                        + "). Paths must not be empty, begin with '.', end with '.', or contain '..'");
            }
        }
        return new FieldRef(new FieldKeyPath(Arrays.asList(parts)));
    }
}
