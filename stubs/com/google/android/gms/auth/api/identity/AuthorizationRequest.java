// Stand-in for Play services auth (com.google.android.gms:play-services-auth): called members only. What an
// app asks a Google account's access for: the scopes.
package com.google.android.gms.auth.api.identity;

import com.google.android.gms.common.api.Scope;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AuthorizationRequest {
    private final List<Scope> requestedScopes;

    private AuthorizationRequest(List<Scope> requestedScopes) {
        this.requestedScopes = Collections.unmodifiableList(new ArrayList<>(requestedScopes));
    }

    public List<Scope> getRequestedScopes() {
        return requestedScopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Scope> scopes = Collections.emptyList();

        public Builder setRequestedScopes(List<Scope> scopes) {
            // Nothing is checked here, while Play services rejects a null or empty scope list.
            this.scopes = scopes;
            return this;
        }

        public AuthorizationRequest build() {
            return new AuthorizationRequest(scopes);
        }
    }
}
