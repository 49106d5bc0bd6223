// Stand-in for Firestore's remote.FirestoreChannel.
package unnamed;

public final class CredentialsHolder {
    public AuthTokenProvider credentials = new AuthTokenProvider();
    public final Object lock = new Object();
}
