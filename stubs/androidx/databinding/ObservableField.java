package androidx.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.databinding's ObservableField (in databinding-runtime, an AAR): a value
 * that notifies its callbacks when it is set to something else.
 */
public class ObservableField<T> extends BaseObservableField {
    private T value;

    public ObservableField(T value) {
        this.value = value;
    }

    public ObservableField() {
    }

    public ObservableField(@NonNull Observable... dependencies) {
        super(dependencies);
    }

    @Nullable
    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
