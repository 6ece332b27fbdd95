package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.preference.PreferenceManager (AndroidX preference): makes preference
 * screens from XML and keeps their values in the app's default SharedPreferences
 * ("<package>_preferences").
 */
public class PreferenceManager {
    public static final String KEY_HAS_SET_DEFAULT_VALUES = "_has_set_default_values";

    private final Context mContext;
    private SharedPreferences mSharedPreferences;
    private PreferenceScreen mPreferenceScreen;

    public PreferenceManager(@NonNull Context context) {
        mContext = context;
    }

    @NonNull
    public static SharedPreferences getDefaultSharedPreferences(@NonNull Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Writes the XML's default values for keys that hold none. As in the library, once defaults
     * were written (for any XML) this does nothing more unless readAgain is true.
     */
    public static void setDefaultValues(@NonNull Context context, int resId, boolean readAgain) {
        SharedPreferences flags = context.getSharedPreferences(KEY_HAS_SET_DEFAULT_VALUES, Context.MODE_PRIVATE);
        if (readAgain || !flags.getBoolean(KEY_HAS_SET_DEFAULT_VALUES, false)) {
            new PreferenceManager(context).inflateFromResource(context, resId, null);
            flags.edit().putBoolean(KEY_HAS_SET_DEFAULT_VALUES, true).apply();
        }
    }

    @NonNull
    public Context getContext() {
        return mContext;
    }

    @NonNull
    public SharedPreferences getSharedPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = getDefaultSharedPreferences(mContext);
        }
        return mSharedPreferences;
    }

    /** Makes the screen of a preference XML; its preferences take up their stored or default values. */
    @NonNull
    public PreferenceScreen inflateFromResource(@NonNull Context context, int resId,
            @Nullable PreferenceScreen rootPreferences) {
        return new PreferenceInflater(context, this).inflate(resId, rootPreferences);
    }

    @Nullable
    public PreferenceScreen getPreferenceScreen() {
        return mPreferenceScreen;
    }

    public boolean setPreferences(@Nullable PreferenceScreen preferenceScreen) {
        if (preferenceScreen == mPreferenceScreen) {
            return false;
        }
        mPreferenceScreen = preferenceScreen;
        return true;
    }

    @Nullable
    public <T extends Preference> T findPreference(@NonNull CharSequence key) {
        return mPreferenceScreen == null ? null : mPreferenceScreen.findPreference(key);
    }
}
