// Stand-in for Firestore's UserDataReader.parseData (values are already plain; no FieldValue sentinels).
package unnamed;

public final class DataReader {
    public ParsedValue parse(Object plain, ValueContext context) {
        return new ParsedValue(plain);
    }
}
