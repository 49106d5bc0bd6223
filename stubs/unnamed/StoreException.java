// Stand-in for FirebaseFirestoreException.
package unnamed;

public class StoreException extends Exception {
    public final ErrorCode code;

    /**
     * Firestore's null checks are skipped.
     */
    public StoreException(String message, ErrorCode code) {
        super(message);
        this.code = code;
    }
}
