// Stand-in for Firestore's model.DocumentKey (the key of one document).
package unnamed;

public class DocumentKey {
    public final PathSegments path;

    /**
     * Does not check for an even segment count, unlike Firestore, which asserts it.
     */
    public DocumentKey(PathSegments path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentKey && path.equals(((DocumentKey) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path.canonicalString();
    }
}
