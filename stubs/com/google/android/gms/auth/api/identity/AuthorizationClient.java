// Stand-in for Play services auth (com.google.android.gms:play-services-auth): called members only. Google's
// authorization is a sign-in service that can't be had here. This stand-in grants a request, without a consent
// screen, for the Google account signed in on this device, which the system property "google.account" names
// (e.g. -Dgoogle.account=alice.archer@gmail.test); with none, the request fails. A granted result carries the
// scopes asked for and a server auth code that names the account ("granted:<address>:<nonce>"), which the
// backend stand-in reads in place of exchanging it with Google.
package com.google.android.gms.auth.api.identity;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AuthorizationClient {
    /** The system property naming the device's Google account. */
    public static final String ACCOUNT_PROPERTY = "google.account";

    public Task<AuthorizationResult> authorize(AuthorizationRequest request) {
        String account = System.getProperty(ACCOUNT_PROPERTY);
        if (account == null || account.isEmpty()) {
            return Tasks.forException(new IllegalStateException("No Google account is signed in on this device"));
        }
        List<String> scopes = new ArrayList<>();
        for (Scope scope : request.getRequestedScopes()) {
            scopes.add(scope.getScopeUri());
        }
        String nonce = UUID.randomUUID().toString();
        return Tasks.forResult(new AuthorizationResult("granted:" + account + ":" + nonce, "token-" + nonce, scopes, account));
    }
}
