// Stand-in for FirebaseApp.
package unnamed;

public interface AppHandle {
    String getName();
}
