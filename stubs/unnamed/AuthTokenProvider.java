// Stand-in for Firestore's auth.FirebaseAuthCredentialsProvider.
package unnamed;

public final class AuthTokenProvider {
    public AuthSource authSource;
    public Object tokenListener;
    public int tokenCounter;
    public boolean forceRefresh;

    public void onTokenChanged() {
        // This only counts; Firestore's provider also records the new user and notifies its change
        // listener.
        tokenCounter++;
    }

    public void invalidateToken() {
        forceRefresh = true;
    }
}
