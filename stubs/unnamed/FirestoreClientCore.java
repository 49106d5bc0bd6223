// Stand-in for Firestore's core.FirestoreClient as the credential-change handler sees it.
package unnamed;

public final class FirestoreClientCore {
    public Object syncEngine;
}
