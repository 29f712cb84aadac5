// Stand-in for Play services' GoogleSignInApi: not signed in unless a test calls setSignedInAccountForTest (null signs out).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {

    private static GoogleSignInAccount signedInAccount;

    public static void setSignedInAccountForTest(GoogleSignInAccount account) {
        signedInAccount = account;
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * Ignores data; returns the test account.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(signedInAccount);
    }
}
