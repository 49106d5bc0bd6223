// Stand-in for Firestore's UserData.ParseContext (addSegment validates a field name).
package unnamed;

public final class ValueContext {
    /**
     * Ignores all arguments; errors name no field path.
     */
    public ValueContext(UpdateAccumulator accumulator, FieldKeyPath path, boolean arrayElement) {
    }

    public void addSegment(String segment) {
        if (segment.isEmpty()) {
            throw new IllegalArgumentException("Invalid data. Document fields must not be empty");
        }
        if (segment.startsWith("__") && segment.endsWith("__")) {
            throw new IllegalArgumentException("Invalid data. Document fields cannot begin and end with \"__\"");
        }
    }
}
