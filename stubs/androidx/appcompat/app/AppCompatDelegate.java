// Stand-in for AppCompatDelegate (androidx.appcompat:appcompat, an AAR): called members only, on the framework classes.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.appcompat's AppCompatDelegate (an AAR): the app-wide night mode. An
 * AppCompatActivity applies it to its configuration's uiMode when created, and setting another
 * mode recreates the live AppCompatActivities so they pick it up.
 */
public abstract class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_UNSPECIFIED = -100;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;

    private static int defaultNightMode = MODE_NIGHT_UNSPECIFIED;
    private static final List<WeakReference<Activity>> ACTIVE = new ArrayList<>();

    AppCompatDelegate() {
    }

    public static void setDefaultNightMode(int mode) {
        if (mode != MODE_NIGHT_NO && mode != MODE_NIGHT_YES && mode != MODE_NIGHT_FOLLOW_SYSTEM
                && mode != MODE_NIGHT_UNSPECIFIED) {
            return;
        }
        if (defaultNightMode == mode) {
            return;
        }
        defaultNightMode = mode;
        synchronized (ACTIVE) {
            for (WeakReference<Activity> reference : new ArrayList<>(ACTIVE)) {
                Activity activity = reference.get();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.recreate();
                }
            }
        }
    }

    public static int getDefaultNightMode() {
        return defaultNightMode;
    }

    /** The uiMode night bits for the default mode, or 0 to keep the system's. */
    static int nightUiMode() {
        switch (defaultNightMode) {
            case MODE_NIGHT_YES:
                return Configuration.UI_MODE_NIGHT_YES;
            case MODE_NIGHT_NO:
                return Configuration.UI_MODE_NIGHT_NO;
            default:
                return 0;
        }
    }

    static void addActive(Activity activity) {
        synchronized (ACTIVE) {
            ACTIVE.add(new WeakReference<>(activity));
        }
    }

    static void removeActive(Activity activity) {
        synchronized (ACTIVE) {
            for (int i = ACTIVE.size() - 1; i >= 0; i--) {
                Activity other = ACTIVE.get(i).get();
                if (other == null || other == activity) {
                    ACTIVE.remove(i);
                }
            }
        }
    }
}
