// Stand-in for Play services auth (com.google.android.gms:play-services-auth): called members only.
// The result a granted authorization carries (see AuthorizationClient): the server auth code, the access token,
// the granted scopes and the account.
package com.google.android.gms.auth.api.identity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import java.util.Collections;
import java.util.List;

public class AuthorizationResult {
    private final String accessToken;
    private final String serverAuthCode;
    private final List<String> grantedScopes;
    private final String email;

    public AuthorizationResult(String serverAuthCode, String accessToken, List<String> grantedScopes, String email) {
        this.email = email;
        this.serverAuthCode = serverAuthCode;
        this.accessToken = accessToken;
        this.grantedScopes = grantedScopes == null ? Collections.emptyList() : grantedScopes;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    public List<String> getGrantedScopes() {
        return grantedScopes;
    }

    public GoogleSignInAccount toGoogleSignInAccount() {
        return email == null ? null : new GoogleSignInAccount(email);
    }
}
