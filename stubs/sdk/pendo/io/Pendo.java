// Stand-in for the Pendo SDK (sdk.pendo.io:pendoIO): called members only.
package sdk.pendo.io;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import sdk.pendo.io.fragment.FragmentMonitor;

/**
 * In-app guides and analytics. There is no Pendo server here, so no guide is ever shown; the SDK
 * keeps its app key and the visitor's session, and follows the resumed activity for screen
 * captures.
 */
public final class Pendo {
    private static final String TAG = "Pendo";

    private static String appKey;
    private static Session session;

    private Pendo() {
    }

    /** Options of {@link #setup}; none are read by this stand-in. */
    public static class PendoOptions {
    }

    /** Told of the SDK's set-up phases; never called by this stand-in. */
    public interface PendoPhasesCallbackInterface {
    }

    /** The visitor and account of the running session. */
    private static final class Session {
        public final String visitorId;
        public final String accountId;
        public final Map<String, Object> visitorData;
        public final Map<String, Object> accountData;

        Session(String visitorId, String accountId, Map<String, ?> visitorData, Map<String, ?> accountData) {
            this.visitorId = visitorId;
            this.accountId = accountId;
            this.visitorData = visitorData == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(visitorData));
            this.accountData = accountData == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(accountData));
        }
    }

    public static synchronized void setup(Application application, String appKey, PendoOptions options,
            PendoPhasesCallbackInterface callbacks) {
        if (Pendo.appKey == null) {
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        Pendo.appKey = appKey;
        Log.i(TAG, "Pendo set up");
    }

    public static synchronized void startSession(String visitorId, String accountId, Map<String, ?> visitorData,
            Map<String, ?> accountData) {
        if (appKey == null) {
            Log.w(TAG, "startSession called before setup");
            return;
        }
        session = new Session(visitorId, accountId, visitorData, accountData);
        Log.i(TAG, "Session started for visitor " + visitorId + ", account " + accountId);
    }

    public static synchronized void endSession() {
        session = null;
        Log.i(TAG, "Session ended");
    }

    /** Records an analytics event of the running session; with no Pendo server here, it goes to the log. */
    public static synchronized void track(String event, Map<String, ?> properties) {
        if (session == null) {
            Log.w(TAG, "track called with no session: " + event);
            return;
        }
        Log.i(TAG, "Event " + event + " " + properties + " for visitor " + session.visitorId);
    }

    /** No guide is ever shown here, so there is none to dismiss. */
    public static void dismissVisibleGuides() {
    }

    private static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            FragmentMonitor.INSTANCE.setActivity(new WeakReference<>(activity));
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
