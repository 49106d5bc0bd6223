// Stand-in for Firestore's public FieldPath under the name MainActivity uses.
package unnamed;

public final class FieldPathRef {
    public final FieldPathModel internalPath;

    public FieldPathRef(FieldPathModel internalPath) {
        this.internalPath = internalPath;
    }

    /**
     * Splits on dots; Firestore's FieldPath.of takes separate field names and never splits them.
     */
    public static FieldPathRef of(String dotted) {
        return new FieldPathRef(new FieldPathModel(FieldRef.fromDotted(dotted).keyPath.segments));
    }
}
