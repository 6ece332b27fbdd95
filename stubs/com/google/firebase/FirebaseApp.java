// Stand-in for Firebase (com.google.firebase:firebase-common): called members only.
package com.google.firebase;

import android.content.Context;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * A named Firebase app. Its components (messaging, installations) are made on first {@link #get}
 * through their constructor that takes the app, one instance per app.
 */
public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Map<String, FirebaseApp> APPS = new HashMap<>();

    private final Context applicationContext;
    private final String name;
    private final FirebaseOptions options;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp(Context context, String name, FirebaseOptions options) {
        this.applicationContext = appContext(context);
        this.name = name;
        this.options = options;
    }

    /**
     * Makes the app called {@code name}; a second app under a name already taken in this
     * application is refused. Apps made for an earlier Application object (a host that starts
     * the app again in one process) are replaced.
     */
    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        synchronized (APPS) {
            FirebaseApp app = new FirebaseApp(context, name, options);
            FirebaseApp existing = APPS.get(name);
            if (existing != null && existing.applicationContext == app.applicationContext) {
                throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
            }
            APPS.put(name, app);
            return app;
        }
    }

    /** Makes the default app; a second call in the same application returns the first app. */
    public static FirebaseApp initializeApp(Context context) {
        synchronized (APPS) {
            FirebaseApp app = APPS.get(DEFAULT_APP_NAME);
            if (app != null && app.applicationContext == appContext(context)) {
                return app;
            }
            return initializeApp(context, new FirebaseOptions.Builder().build(), DEFAULT_APP_NAME);
        }
    }

    private static Context appContext(Context context) {
        Context application = context.getApplicationContext();
        return application != null ? application : context;
    }

    public static FirebaseApp getInstance() {
        return getInstance(DEFAULT_APP_NAME);
    }

    /**
     * In an app process Firebase's start-up content provider has made the default app before the
     * Application starts; a host such as Robolectric creates providers only later, so the default
     * app is made here on first use, for the running Application.
     */
    public static FirebaseApp getInstance(String name) {
        synchronized (APPS) {
            if (DEFAULT_APP_NAME.equals(name)) {
                Context application = currentApplication();
                if (application != null) {
                    initializeApp(application);
                }
            }
            FirebaseApp app = APPS.get(name);
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name
                        + " doesn't exist. Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return app;
        }
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public String getName() {
        return name;
    }

    public FirebaseOptions getOptions() {
        return options;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** This app's instance of a component class. */
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        synchronized (components) {
            Object component = components.get(type);
            if (component == null) {
                try {
                    Constructor<T> constructor = type.getDeclaredConstructor(FirebaseApp.class);
                    constructor.setAccessible(true);
                    component = constructor.newInstance(this);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("No Firebase component " + type.getName(), e);
                }
                components.put(type, component);
            }
            return (T) component;
        }
    }
}
