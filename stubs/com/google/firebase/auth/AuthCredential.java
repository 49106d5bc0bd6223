// Stand-in for Firebase Auth's AuthCredential (here always a Google credential).
package com.google.firebase.auth;

public class AuthCredential {
    public final String idToken, accessToken;

    AuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
