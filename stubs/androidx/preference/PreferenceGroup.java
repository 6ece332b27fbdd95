package androidx.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.preference.PreferenceGroup (AndroidX preference): a preference holding
 * others, in XML order.
 */
public abstract class PreferenceGroup extends Preference {
    private final List<Preference> mPreferences = new ArrayList<>();

    public PreferenceGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean addPreference(@NonNull Preference preference) {
        mPreferences.add(preference);
        if (getPreferenceManager() != null) {
            preference.onAttachedToHierarchy(getPreferenceManager());
        }
        notifyChanged();
        return true;
    }

    @Override
    void onAttachedToHierarchy(@NonNull PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        for (Preference preference : mPreferences) {
            preference.onAttachedToHierarchy(preferenceManager);
        }
    }

    public int getPreferenceCount() {
        return mPreferences.size();
    }

    @NonNull
    public Preference getPreference(int index) {
        return mPreferences.get(index);
    }

    /** The preference with the key here or in a group inside, or null. */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends Preference> T findPreference(@NonNull CharSequence key) {
        if (TextUtils.equals(getKey(), key)) {
            return (T) this;
        }
        for (Preference preference : mPreferences) {
            if (TextUtils.equals(preference.getKey(), key)) {
                return (T) preference;
            }
            if (preference instanceof PreferenceGroup) {
                T found = ((PreferenceGroup) preference).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the group shows a row of its own above its preferences (a category does, a screen not). */
    boolean showsOwnRow() {
        return true;
    }
}
