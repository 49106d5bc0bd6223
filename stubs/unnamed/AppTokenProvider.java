// Stand-in for Firestore's auth.FirebaseAppCheckTokenProvider (no App Check here).
package unnamed;

public final class AppTokenProvider {
}
