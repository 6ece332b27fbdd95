// Stand-in for Play services auth (com.google.android.gms:play-services-auth): the Google account an
// authorization was granted for, by its address.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    public GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
