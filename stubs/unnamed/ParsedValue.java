// Stand-in for Firestore's protobuf Value (holds the plain stored value).
package unnamed;

public final class ParsedValue {
    public final Object value;

    public ParsedValue(Object value) {
        this.value = value;
    }
}
