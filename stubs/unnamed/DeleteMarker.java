// Stand-in for Firestore's FieldValue.DeleteFieldValue.
package unnamed;

public final class DeleteMarker {
}
