/*
 * Builds ChatSession instances by combining two injected dependencies, a Context and an
 * AccountPreferencesService, with two values the caller gives on each call: activity callbacks and
 * a no-argument function that returns Unit. create only wraps the two providers. get resolves them
 * and hands off to newInstance, which constructs the session without any providers.
 */
package unnamed;

import android.content.Context;

import to.go.bratanix.HomeActivity;
import to.go.zennenex.AccountPreferencesService;
import kotlin.jvm.functions.Function0;
import javax.inject.Provider;
import kotlin.Unit;

public final class ChatSessionFactory {
    public final Provider<Context> contextProvider;

    public final Provider<AccountPreferencesService> accountPreferencesProvider;

    public ChatSessionFactory(Provider<Context> paramProvider1, Provider<AccountPreferencesService> paramProvider2) {
        this.contextProvider = paramProvider1;
        this.accountPreferencesProvider = paramProvider2;
    }

    public static ChatSessionFactory create(Provider<Context> paramProvider1, Provider<AccountPreferencesService> paramProvider2) {
        return new ChatSessionFactory(paramProvider1, paramProvider2);
    }

    public static ChatSession newInstance(Context paramContext, AccountPreferencesService paramAccountPreferencesService, HomeActivity.ActivityCallbacks paramActivityCallbacks, Function0<Unit> paramFunction0) {
        return new ChatSession(paramContext, paramAccountPreferencesService, paramActivityCallbacks, paramFunction0);
    }

    /**
     * It calls get on both providers on every call, so each session receives whatever the
     * providers return at that moment.
     */
    public ChatSession get(HomeActivity.ActivityCallbacks paramActivityCallbacks, Function0<Unit> paramFunction0) {
        return newInstance(this.contextProvider.get(), this.accountPreferencesProvider.get(), paramActivityCallbacks, paramFunction0);
    }
}
