// Stand-in for Firebase's com.google.firebase.inject.Provider.
package unnamed;

public interface ValueProvider {
    Object get();
}
