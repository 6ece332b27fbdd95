/*
 * Keeps one of the entry values as a string and stores it through the base Preference on each new
 * value; a tap opens a single-choice dialog whose pick passes the change listener before setValue.
 */
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.preference.ListPreference (AndroidX preference): a preference whose value
 * is one of its entry values (android:entries for the labels, android:entryValues for the stored
 * strings). A tap opens a dialog (android:dialogTitle, else the title) listing the entries; picking one stores its value when the
 * change listener agrees. A summary with "%s" shows the chosen entry there.
 */
public class ListPreference extends Preference {
    private static final int[] ATTRS = sorted(android.R.attr.entries, android.R.attr.entryValues, android.R.attr.dialogTitle);

    private CharSequence[] mEntries;
    private CharSequence[] mEntryValues;
    private CharSequence mDialogTitle;
    private String mValue;
    private boolean mValueSet;

    public ListPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mEntries = a.getTextArray(java.util.Arrays.binarySearch(ATTRS, android.R.attr.entries));
        mEntryValues = a.getTextArray(java.util.Arrays.binarySearch(ATTRS, android.R.attr.entryValues));
        mDialogTitle = a.getText(java.util.Arrays.binarySearch(ATTRS, android.R.attr.dialogTitle));
        a.recycle();
    }

    public ListPreference(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected Object onGetDefaultValue(@NonNull TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(@Nullable Object defaultValue) {
        setValue(getPersistedString((String) defaultValue));
    }

    public void setEntries(CharSequence[] entries) {
        mEntries = entries;
    }

    public void setEntryValues(CharSequence[] entryValues) {
        mEntryValues = entryValues;
    }

    /** Stores the value (and shows it) when it differs from the one held. */
    public void setValue(String value) {
        boolean changed = !TextUtils.equals(mValue, value);
        if (changed || !mValueSet) {
            mValue = value;
            mValueSet = true;
            persistString(value);
            if (changed) {
                notifyChanged();
            }
        }
    }

    @Nullable
    public String getValue() {
        return mValue;
    }

    public void setValueIndex(int index) {
        if (mEntryValues != null) {
            setValue(mEntryValues[index].toString());
        }
    }

    public int findIndexOfValue(String value) {
        if (value != null && mEntryValues != null) {
            for (int i = mEntryValues.length - 1; i >= 0; i--) {
                if (TextUtils.equals(mEntryValues[i].toString(), value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Nullable
    public CharSequence getEntry() {
        int index = findIndexOfValue(mValue);
        return index >= 0 && mEntries != null ? mEntries[index] : null;
    }

    @Nullable
    @Override
    public CharSequence getSummary() {
        CharSequence summary = super.getSummary();
        if (summary == null) {
            return null;
        }
        CharSequence entry = getEntry();
        String formatted = String.format(summary.toString(), entry == null ? "" : entry);
        return TextUtils.equals(formatted, summary) ? summary : formatted;
    }

    /** Opens the choice of entries, the current one checked. */
    @Override
    protected void onClick() {
        if (mEntries == null || mEntryValues == null) {
            throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
        }
        // Here a plain android.app.AlertDialog is built and shown directly, whereas the AndroidX
        // class extends DialogPreference and hands the tap to its PreferenceManager, which shows a
        // dialog fragment.
        new AlertDialog.Builder(getContext())
                .setTitle(mDialogTitle != null ? mDialogTitle : getTitle())
                .setSingleChoiceItems(mEntries, findIndexOfValue(mValue), (dialog, which) -> {
                    dialog.dismiss();
                    String value = mEntryValues[which].toString();
                    if (callChangeListener(value)) {
                        setValue(value);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
