// Stand-in for Play services' GoogleSignInAccount: a holder a test builds for GoogleSignInApi.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    private final String displayName;
    private final String email;
    private final Uri photoUrl;
    private final String idToken;

    /**
     * Public here so a test can build one; Play services creates accounts itself.
     */
    public GoogleSignInAccount(String displayName, String email, Uri photoUrl, String idToken) {
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.idToken = idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getIdToken() {
        return idToken;
    }
}
