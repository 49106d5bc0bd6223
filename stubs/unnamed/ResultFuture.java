// Stand-in for Firebase's com.google.firebase.inject.Provider (the name DispatchRunnable cases 6/7 use).
package unnamed;

public interface ResultFuture extends ValueProvider {
}
