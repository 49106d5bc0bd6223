// Stand-in for Google sign-in's GoogleSignIn (no Google account service here; the caller's answerer picks).
//
// getSignInIntent() gives an Intent with action ACTION_SIGN_IN (extras EXTRA_SERVER_CLIENT_ID, the
// requested token audience, and EXTRA_REQUEST_EMAIL). Whoever answers it (an account picker on a device,
// a test or the README launch under Robolectric) returns RESULT_OK with a result Intent whose String extra
// EXTRA_ID_TOKEN ("idToken") is the chosen account's id token: an unsigned JWT
//   base64url('{"alg":"none"}') + "." + base64url('{"sub":UID,"name":NAME,"email":EMAIL}') + "."
// (base64url without padding; "sub" is required). getSignedInAccountFromIntent reads the account from
// it; FirebaseAuth.signInWithCredential takes uid, name and e-mail from the same token. A null result
// Intent or one without a token (cancelled) fails the task with an ApiException.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    public static final String EXTRA_ID_TOKEN = "idToken";
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED and SIGN_IN_FAILED. */
    public static final int SIGN_IN_CANCELLED = 12501, SIGN_IN_FAILED = 12500;

    /**
     * The context is ignored here, while the library builds its client around it.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * Reads the account only from the token extra, unlike the library, which reads the sign-in
     * result its own flow stores in the Intent.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR)));
        }
        String idToken = data.getStringExtra(EXTRA_ID_TOKEN);
        if (idToken == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        GoogleSignInAccount account = GoogleSignInAccount.fromIdToken(idToken);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_FAILED, "Malformed id token")));
        }
        return Tasks.forResult(account);
    }
}
