/*
 * Drives Google sign-in for the login screen in two hops: signIn launches Google's sign-in
 * activity through the launcher, and onActivityResult turns the returned account's id token into a
 * Firebase credential. Failures before Firebase are shown on the activity directly; Firebase's own
 * result goes to TaskCallback with the same kind.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.jaltezo.app.R;
import com.jaltezo.app.ui.LoginActivity;

/**
 * Kind 13: Google sign-in for LoginActivity. Registers the activity-result launcher (so it must be
 * built in onCreate), launches the sign-in intent and signs in to Firebase with the returned
 * account's id token. TaskCallback.onComplete handles the Firebase result.
 */
public final class AuthHelper implements ActivityResultCallback<ActivityResult> {
    public final LoginActivity activity;
    public final byte kind;
    public final ActivityResultLauncher<Intent> launcher;

    public AuthHelper(LoginActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
        // The contract's result comes back to onActivityResult on this object; the registry
        // requires registration before the activity is started.
        this.launcher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this);
    }

    public void signIn() {
        // requestIdToken with the web client id makes the account carry the id token used below;
        // without it there is nothing to exchange with Firebase.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        launcher.launch(GoogleSignIn.getClient(activity, options).getSignInIntent());
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled sign-in still returns here, and the task then holds an ApiException instead
        // of an account.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
        GoogleSignInAccount account;
        try {
            account = task.getResult(ApiException.class);
        } catch (ApiException e) {
            // Cancelled or failed: no account came back.
            activity.setLoading(false);
            // The spinner was switched off just before, undoing the login button's
            // setLoading(true) so the user can try again.
            activity.showError("Login com Google cancelado. Tente de novo.");
            return;
        }
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        // Registered with the activity, so the listener is removed when the activity stops and is
        // not called on a stopped screen.
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(activity, new TaskCallback(activity, kind));
    }
}
