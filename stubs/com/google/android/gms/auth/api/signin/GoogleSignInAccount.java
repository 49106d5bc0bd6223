// Stand-in for Google sign-in's GoogleSignInAccount, read from the account's id token.
package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount {
    private final String idToken, id, email, displayName;

    private GoogleSignInAccount(String idToken, String id, String email, String displayName) {
        this.idToken = idToken;
        this.id = id;
        this.email = email;
        this.displayName = displayName;
    }

    /** The account an id token (JWT: base64url header "." base64url JSON payload "." signature) names, or null. */
    public static GoogleSignInAccount fromIdToken(String idToken) {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length < 2) return null;
        try {
            byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject claims = new JSONObject(new String(json, "UTF-8"));
            if (!claims.has("sub")) return null;
            // Only the sub, email and name claims are read, while the real account also carries
            // the photo URL, given and family names, granted scopes and more.
            return new GoogleSignInAccount(idToken, claims.getString("sub"),
                    claims.optString("email", null), claims.optString("name", null));
        } catch (IllegalArgumentException | JSONException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    public String getIdToken() {
        return idToken;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
