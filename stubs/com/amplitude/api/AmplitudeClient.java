// Stand-in for the Amplitude Android SDK (com.amplitude:android-sdk): called members only.
package com.amplitude.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An analytics client. There is no Amplitude server here: events and user properties go to the
 * log. Sessions work as in the SDK: a session's id is its start time in milliseconds, and a new
 * one starts when the app comes to the foreground, or an event is logged in the background, more
 * than the session timeout after the last activity.
 */
public class AmplitudeClient {
    private static final String TAG = "Amplitude";
    private static final long FOREGROUND_SESSION_TIMEOUT_MILLIS = 5 * 60 * 1000;
    private static final long BACKGROUND_SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000;

    private String apiKey;
    private String userId;
    private long sessionId = -1;
    private long lastEventTime = -1;
    private boolean foregroundTracking;
    private boolean inForeground;
    private boolean trackSessionEvents;

    AmplitudeClient() {
    }

    public synchronized AmplitudeClient initialize(Context context, String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public synchronized AmplitudeClient enableForegroundTracking(Application application) {
        if (!foregroundTracking) {
            foregroundTracking = true;
            application.registerActivityLifecycleCallbacks(new ForegroundTracker());
        }
        return this;
    }

    /** Logs "session_start" and "session_end" events when sessions change. */
    public synchronized AmplitudeClient trackSessionEvents(boolean track) {
        trackSessionEvents = track;
        return this;
    }

    /** The running session's start time in milliseconds, or -1 before any session. */
    public synchronized long getSessionId() {
        return sessionId;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized void setUserProperties(JSONObject userProperties) {
        if (apiKey == null) {
            return;
        }
        Log.i(TAG, "identify user " + userId + ": " + userProperties);
    }

    public synchronized void logEvent(String eventType, JSONObject eventProperties) {
        if (apiKey == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (!inForeground) {
            startNewSessionIfNeeded(now, BACKGROUND_SESSION_TIMEOUT_MILLIS);
        }
        send(eventType, eventProperties, now);
    }

    private void startNewSessionIfNeeded(long now, long timeout) {
        if (sessionId >= 0 && now - lastEventTime < timeout) {
            lastEventTime = now;
            return;
        }
        if (sessionId >= 0 && trackSessionEvents) {
            send("session_end", null, lastEventTime);
        }
        sessionId = now;
        lastEventTime = now;
        if (trackSessionEvents) {
            send("session_start", null, now);
        }
    }

    private void send(String eventType, JSONObject properties, long time) {
        JSONObject event = new JSONObject();
        try {
            event.put("event_type", eventType);
            event.put("user_id", userId == null ? JSONObject.NULL : userId);
            event.put("session_id", sessionId);
            event.put("time", time);
            event.put("event_properties", properties == null ? new JSONObject() : properties);
        } catch (JSONException e) {
            Log.w(TAG, "Could not build event " + eventType, e);
            return;
        }
        lastEventTime = time;
        Log.i(TAG, "event " + event);
    }

    private final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (AmplitudeClient.this) {
                inForeground = true;
                startNewSessionIfNeeded(System.currentTimeMillis(), FOREGROUND_SESSION_TIMEOUT_MILLIS);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            synchronized (AmplitudeClient.this) {
                inForeground = false;
                lastEventTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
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
