package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.preference.PreferenceScreen (AndroidX preference): the root of a
 * preference XML; its preferences are the rows of the screen.
 */
public final class PreferenceScreen extends PreferenceGroup {
    public PreferenceScreen(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    boolean showsOwnRow() {
        return false;
    }
}
