package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * Stand-in for androidx.preference.Preference (AndroidX preference): one row of a settings
 * screen, made from a preference XML (android:key, title, summary, defaultValue, layout,
 * enabled, selectable, persistent, icon). Its value lives in the manager's SharedPreferences
 * under its key; a default value is written there when the key holds none yet. A tap calls
 * onClick and then the click listener; a change of value asks the change listener first.
 */
public class Preference {

    /** Hears a tap on the row; true when it handled the tap. */
    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(@NonNull Preference preference);
    }

    /** Asked before a new value is stored; false keeps the old value. */
    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(@NonNull Preference preference, Object newValue);
    }

    /** How the list showing the row hears that it needs binding again. */
    interface OnRowChangedListener {
        void onRowChanged(Preference preference);
    }

    private static final int[] ATTRS = sorted(android.R.attr.key, android.R.attr.title, android.R.attr.summary,
            android.R.attr.defaultValue, android.R.attr.layout, android.R.attr.enabled, android.R.attr.selectable,
            android.R.attr.persistent, android.R.attr.icon);

    private final Context mContext;
    private PreferenceManager mPreferenceManager;
    private String mKey;
    private CharSequence mTitle;
    private CharSequence mSummary;
    private Drawable mIcon;
    private Object mDefaultValue;
    private int mLayoutResId;
    private boolean mEnabled = true;
    private boolean mSelectable = true;
    private boolean mPersistent = true;
    private boolean mVisible = true;
    private OnPreferenceClickListener mOnClickListener;
    private OnPreferenceChangeListener mOnChangeListener;
    OnRowChangedListener mRowListener;

    public Preference(@NonNull Context context, @Nullable AttributeSet attrs) {
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mKey = a.getString(index(android.R.attr.key));
        mTitle = a.getText(index(android.R.attr.title));
        mSummary = a.getText(index(android.R.attr.summary));
        mLayoutResId = a.getResourceId(index(android.R.attr.layout), 0);
        mEnabled = a.getBoolean(index(android.R.attr.enabled), true);
        mSelectable = a.getBoolean(index(android.R.attr.selectable), true);
        mPersistent = a.getBoolean(index(android.R.attr.persistent), true);
        mIcon = a.getDrawable(index(android.R.attr.icon));
        if (a.hasValue(index(android.R.attr.defaultValue))) {
            mDefaultValue = onGetDefaultValue(a, index(android.R.attr.defaultValue));
        }
        a.recycle();
    }

    public Preference(@NonNull Context context) {
        this(context, null);
    }

    static int[] sorted(int... attrs) {
        int[] copy = attrs.clone();
        Arrays.sort(copy);
        return copy;
    }

    private static int index(int attr) {
        return Arrays.binarySearch(ATTRS, attr);
    }

    /** The default value the XML gives, read as the kind of value this preference holds. */
    @Nullable
    protected Object onGetDefaultValue(@NonNull TypedArray a, int index) {
        return null;
    }

    /** Sets the value from what is stored, or from the default when nothing is (storing it). */
    protected void onSetInitialValue(@Nullable Object defaultValue) {
    }

    @NonNull
    public Context getContext() {
        return mContext;
    }

    @Nullable
    public PreferenceManager getPreferenceManager() {
        return mPreferenceManager;
    }

    /** Joins a screen: from now on the value is stored, and the stored or default value is taken up. */
    void onAttachedToHierarchy(@NonNull PreferenceManager preferenceManager) {
        mPreferenceManager = preferenceManager;
        if (shouldPersist() && getSharedPreferences().contains(mKey)) {
            onSetInitialValue(null);
        } else if (mDefaultValue != null) {
            onSetInitialValue(mDefaultValue);
        }
    }

    @Nullable
    public String getKey() {
        return mKey;
    }

    public boolean hasKey() {
        return !TextUtils.isEmpty(mKey);
    }

    @Nullable
    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(@Nullable CharSequence title) {
        mTitle = title;
        notifyChanged();
    }

    @Nullable
    public CharSequence getSummary() {
        return mSummary;
    }

    public void setSummary(@Nullable CharSequence summary) {
        mSummary = summary;
        notifyChanged();
    }

    public int getLayoutResource() {
        return mLayoutResId;
    }

    public void setLayoutResource(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        notifyChanged();
    }

    public boolean isSelectable() {
        return mSelectable;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        notifyChanged();
    }

    public void setOnPreferenceClickListener(@Nullable OnPreferenceClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnPreferenceChangeListener(@Nullable OnPreferenceChangeListener listener) {
        mOnChangeListener = listener;
    }

    /** Whether the new value may be stored, as the change listener says (yes without one). */
    public boolean callChangeListener(Object newValue) {
        return mOnChangeListener == null || mOnChangeListener.onPreferenceChange(this, newValue);
    }

    protected void onClick() {
    }

    /** A tap on the row. */
    public void performClick() {
        if (!isEnabled() || !isSelectable()) {
            return;
        }
        onClick();
        if (mOnClickListener != null) {
            mOnClickListener.onPreferenceClick(this);
        }
    }

    /** Shows the title, summary and icon in the row's android:id/title, summary and icon views. */
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        View itemView = holder.itemView;
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        if (title != null) {
            title.setText(getTitle());
            title.setVisibility(TextUtils.isEmpty(getTitle()) ? View.GONE : View.VISIBLE);
        }
        TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        if (summary != null) {
            CharSequence text = getSummary();
            summary.setText(text);
            summary.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        View icon = holder.findViewById(android.R.id.icon);
        if (icon instanceof ImageView) {
            ((ImageView) icon).setImageDrawable(mIcon);
            icon.setVisibility(mIcon == null ? View.GONE : View.VISIBLE);
        }
        itemView.setEnabled(isEnabled());
        itemView.setClickable(isEnabled() && isSelectable());
        itemView.setFocusable(isEnabled() && isSelectable());
    }

    /** Asks the list showing the row to bind it again. */
    protected void notifyChanged() {
        if (mRowListener != null) {
            mRowListener.onRowChanged(this);
        }
    }

    @Nullable
    public SharedPreferences getSharedPreferences() {
        return mPreferenceManager == null ? null : mPreferenceManager.getSharedPreferences();
    }

    protected boolean shouldPersist() {
        return mPreferenceManager != null && mPersistent && hasKey();
    }

    protected boolean persistString(String value) {
        if (!shouldPersist()) {
            return false;
        }
        getSharedPreferences().edit().putString(mKey, value).apply();
        return true;
    }

    protected String getPersistedString(String defaultReturnValue) {
        return shouldPersist() ? getSharedPreferences().getString(mKey, defaultReturnValue) : defaultReturnValue;
    }

    protected boolean persistBoolean(boolean value) {
        if (!shouldPersist()) {
            return false;
        }
        getSharedPreferences().edit().putBoolean(mKey, value).apply();
        return true;
    }

    protected boolean getPersistedBoolean(boolean defaultReturnValue) {
        return shouldPersist() ? getSharedPreferences().getBoolean(mKey, defaultReturnValue) : defaultReturnValue;
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + mKey + ": " + mTitle + "}";
    }
}
