/*
 * Ties a set of API keys to an activity's lifecycle, so that the ApiConnectionManager holds this
 * helper only while the activity is started or resumed. attachToActivity finds or creates the
 * single helper stored under a fixed tag on the activity's lifecycle fragment, adds the key and
 * registers the helper. onStop unregisters it, and onStart and onResume register it again while
 * keys are held. Activity results and cleared errors are passed on to the manager.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class ConnectionlessLifecycleHelper extends ApiLifecycleCallback {
    public final ArraySet apiKeys;
    public final ApiConnectionManager apiManager;

    public ConnectionlessLifecycleHelper(LifecycleFragment lifecycleFragment, ApiConnectionManager apiManager, GoogleApiAvailability apiAvailability) {
        super(lifecycleFragment, apiAvailability);
        this.apiKeys = new ArraySet<>();
        this.apiManager = apiManager;
        // Registering under the same tag that attachToActivity looks up lets later calls reuse
        // this instance instead of creating another.
        mLifecycleFragment.addCallback("ConnectionlessLifecycleHelper", this);
    }

    public static void attachToActivity(Activity activity, ApiConnectionManager apiManager, ApiKey apiKey) {
        LifecycleFragment fragment = LifecycleCallback.getFragment(activity);
        ConnectionlessLifecycleHelper helper = fragment.getCallbackOrNull("ConnectionlessLifecycleHelper", ConnectionlessLifecycleHelper.class);
        if (helper == null) {
            helper = new ConnectionlessLifecycleHelper(fragment, apiManager, GoogleApiAvailability.getInstance());
        }
        // A null key throws here, before the key set or the manager is touched.
        Preconditions.checkNotNull(apiKey, "ApiKey cannot be null");
        helper.apiKeys.add(apiKey);
        apiManager.addLifecycleHelper(helper);
    }

    @Override
    public final void onActivityResult(ConnectionResult connectionResult, int i) {
        this.apiManager.handleConnectionFailure(connectionResult, i);
    }

    @Override
    public final void onErrorCleared() {
        this.apiManager.clearErrorResolution();
    }

    @Override
    public final void onStart() {
        super.onStart();
        registerIfNonEmpty();
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.apiManager.removeLifecycleHelper(this);
    }

    public final ArraySet getApiKeys() {
        return this.apiKeys;
    }

    public final void registerIfNonEmpty() {
        // With an empty key set there is nothing to serve, so the helper stays unregistered.
        if (!this.apiKeys.isEmpty()) {
            this.apiManager.addLifecycleHelper(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        registerIfNonEmpty();
    }
}
