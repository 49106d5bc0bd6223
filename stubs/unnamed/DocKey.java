// Stand-in for Firestore's model.DocumentKey under the name the app uses.
package unnamed;

public final class DocKey extends DocumentKey {
    public static final SortedKeySet EMPTY_SET = new SortedKeySet();

    public DocKey(PathSegments path) {
        super(path);
    }
}
