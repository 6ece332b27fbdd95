// Stand-in for ObservableBoolean (androidx.databinding:databinding-runtime, an AAR): called members only, on the framework classes.
package androidx.databinding;

import androidx.annotation.NonNull;

/**
 * Stand-in for androidx.databinding's ObservableBoolean (in databinding-runtime, an AAR): a
 * boolean that notifies its callbacks when it changes.
 */
public class ObservableBoolean extends BaseObservableField {
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        this.mValue = value;
    }

    public ObservableBoolean() {
    }

    public ObservableBoolean(@NonNull Observable... dependencies) {
        super(dependencies);
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            this.mValue = value;
            notifyChange();
        }
    }
}
