// Stand-in for Play services auth (com.google.android.gms:play-services-auth): called members only.
// There is no Google sign-in here, so no authorization is ever granted; this is the result a
// granted authorization would carry.
package com.google.android.gms.auth.api.identity;

import java.util.Collections;
import java.util.List;

public class AuthorizationResult {
    private final String accessToken;
    private final String serverAuthCode;
    private final List<String> grantedScopes;

    public AuthorizationResult(String serverAuthCode, String accessToken, List<String> grantedScopes) {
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
}
