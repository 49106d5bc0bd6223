// Stand-in for Firebase Auth's FirebaseAuth: the signed-in user of this process, taken from a Google id token.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import unnamed.AuthSource;
import unnamed.AuthUser;
import unnamed.AuthUserImpl;

public class FirebaseAuth implements AuthSource {
    private static FirebaseAuth instance;

    /** The current user, null when signed out. */
    public AuthUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in as the account the credential's id token names (its sub, name and email claims). */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // The token is only decoded here, with no server check, and the task is already complete
        // on return; the real method verifies the credential remotely.
        GoogleSignInAccount account = GoogleSignInAccount.fromIdToken(credential.idToken);
        if (account == null) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed."));
        }
        AuthUser user = new AuthUserImpl(account.getId(), account.getDisplayName(), account.getEmail());
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }

    /** The stand-in issues no token refreshes, so there is nothing to tell the listener. */
    public void addIdTokenListener(Object idTokenListener) {
    }
}
