// Stand-in for Firestore's local.EncodedPath ("/"-joined here).
package unnamed;

public final class PathCodec {
    public static Object decode(String encoded) {
        return PathSegments.fromString(encoded);
    }

    public static String encode(Object path) {
        return ((KeyPathBase) path).canonicalString();
    }
}
