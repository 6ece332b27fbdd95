// Stand-in for ObservableField (androidx.databinding:databinding-runtime, an AAR): called members only, on the framework classes.
package androidx.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.databinding's ObservableField (in databinding-runtime, an AAR): a mValue
 * that notifies its callbacks when it is set to something else.
 */
public class ObservableField<T> extends BaseObservableField {
    private T mValue;

    public ObservableField(T value) {
        this.mValue = value;
    }

    public ObservableField() {
    }

    public ObservableField(@NonNull Observable... dependencies) {
        super(dependencies);
    }

    @Nullable
    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            this.mValue = value;
            notifyChange();
        }
    }
}
