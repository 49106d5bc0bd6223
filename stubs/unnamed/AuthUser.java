// Stand-in for Firebase Auth's FirebaseUser and Firestore's auth.User (equal by uid).
package unnamed;

import com.google.firebase.auth.FirebaseUser;

import java.util.Objects;

public abstract class AuthUser extends FirebaseUser {
    public String uid;

    @Override
    public boolean equals(Object o) {
        return o instanceof AuthUser && Objects.equals(uid, ((AuthUser) o).uid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uid);
    }
}
