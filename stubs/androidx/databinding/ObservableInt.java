// Stand-in for ObservableInt (androidx.databinding:databinding-runtime, an AAR): called members only, on the framework classes.
package androidx.databinding;

import androidx.annotation.NonNull;

/**
 * Stand-in for androidx.databinding's ObservableInt (in databinding-runtime, an AAR): an int that
 * notifies its callbacks when it changes.
 */
public class ObservableInt extends BaseObservableField {
    private int mValue;

    public ObservableInt(int value) {
        this.mValue = value;
    }

    public ObservableInt() {
    }

    public ObservableInt(@NonNull Observable... dependencies) {
        super(dependencies);
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            this.mValue = value;
            notifyChange();
        }
    }
}
