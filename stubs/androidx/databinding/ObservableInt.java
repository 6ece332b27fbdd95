package androidx.databinding;

import androidx.annotation.NonNull;

/**
 * Stand-in for androidx.databinding's ObservableInt (in databinding-runtime, an AAR): an int that
 * notifies its callbacks when it changes.
 */
public class ObservableInt extends BaseObservableField {
    private int value;

    public ObservableInt(int value) {
        this.value = value;
    }

    public ObservableInt() {
    }

    public ObservableInt(@NonNull Observable... dependencies) {
        super(dependencies);
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
