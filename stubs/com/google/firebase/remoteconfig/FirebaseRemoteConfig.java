// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): called members only.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Remote Config of one Firebase app. It answers from the defaults it is given (an XML resource in
 * the {@code <defaultsMap><entry><key/><value/></entry></defaultsMap>} form) and from
 * activated fetched values. The config server is the backend this machine's app talks to (the
 * system property {@value #SERVER_PROPERTY}, e.g. {@code http://127.0.0.1:40123}): a fetch asks its
 * {@code remote-config} path for {@code {"entries": {key: value}}} on a background thread, at most
 * once in the minimum fetch interval of the settings (the values fetched last are kept meanwhile);
 * without that property a fetch fails. Fetched values are kept in memory.
 */
public class FirebaseRemoteConfig {
    public static final String SERVER_PROPERTY = "backend.url";

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    static final Set<String> TRUE_VALUES = new HashSet<>(Arrays.asList("1", "true", "t", "yes", "y", "on"));

    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long lastFetchMillis;
    private static final Executor FETCHER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config-fetch");
        thread.setDaemon(true);
        return thread;
    });

    FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseRemoteConfig getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseRemoteConfig getInstance(FirebaseApp app) {
        return app.get(FirebaseRemoteConfig.class);
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads the defaults from an XML resource of the app; a resource that can't be read fails the task. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            values.put(key, value);
                        } else {
                            Log.w("FirebaseRemoteConfig", "An entry in the defaults XML lacks a key or a value");
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return setDefaults(values);
    }

    private synchronized Task<Void> setDefaults(Map<String, String> values) {
        defaults.clear();
        defaults.putAll(values);
        return Tasks.forResult(null);
    }

    /** Fetches the server's values, unless the last fetch was less than the minimum interval ago. */
    public synchronized Task<Void> fetch() {
        long interval = settings.getMinimumFetchIntervalInSeconds() * 1000L;
        if (lastFetchMillis != 0 && System.currentTimeMillis() - lastFetchMillis < interval) {
            return Tasks.forResult(null);
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        FETCHER.execute(() -> {
            try {
                Map<String, String> values = download();
                synchronized (this) {
                    fetched.clear();
                    fetched.putAll(values);
                    lastFetchMillis = System.currentTimeMillis();
                }
                source.setResult(null);
            } catch (IOException | JSONException e) {
                Log.w("FirebaseRemoteConfig", "Fetch failed: " + e);
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static Map<String, String> download() throws IOException, JSONException {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            throw new IOException("No config server: " + SERVER_PROPERTY + " is not set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.replaceAll("/+$", "") + "/remote-config").openConnection();
        try {
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("The config server answered " + connection.getResponseCode());
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject entries = new JSONObject(body).optJSONObject("entries");
            Map<String, String> values = new HashMap<>();
            if (entries != null) {
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, entries.getString(key));
                }
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }

    /** Makes the last fetched values active; true when that changed what is active. */
    public synchronized Task<Boolean> activate() {
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    /** Fetches, then activates what was fetched; fails as the fetch does. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        fetch().addOnCompleteListener(Runnable::run, task -> {
            if (task.isSuccessful()) {
                source.setResult(activate().getResult());
            } else {
                source.setException(task.getException());
            }
        });
        return source.getTask();
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        synchronized (this) {
            if (active.containsKey(key)) {
                return new FirebaseRemoteConfigValue(active.get(key), VALUE_SOURCE_REMOTE);
            }
            if (defaults.containsKey(key)) {
                return new FirebaseRemoteConfigValue(defaults.get(key), VALUE_SOURCE_DEFAULT);
            }
        }
        return new FirebaseRemoteConfigValue(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    /** Every key with a default or an active value. */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new TreeMap<>();
        for (String key : defaults.keySet()) {
            all.put(key, getValue(key));
        }
        for (String key : active.keySet()) {
            all.put(key, getValue(key));
        }
        return all;
    }
}
