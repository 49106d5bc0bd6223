// Stand-in for Firestore's DocumentKey.isDocumentKey.
package unnamed;

public final class DocumentKeys {
    public static boolean isDocumentKey(PathSegments path) {
        return path.segments.size() % 2 == 0;
    }
}
