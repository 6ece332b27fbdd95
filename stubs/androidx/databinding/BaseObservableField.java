// Stand-in for BaseObservableField (androidx.databinding:databinding-runtime, an AAR): called members only, on the framework classes.
package androidx.databinding;

import androidx.annotation.NonNull;

/**
 * Stand-in for androidx.databinding's BaseObservableField (in databinding-runtime, an AAR): the
 * base of the Observable fields; a field made with dependencies reports a change whenever one of
 * them changes (for fields whose get() is computed from others).
 */
abstract class BaseObservableField extends BaseObservable {
    BaseObservableField() {
    }

    BaseObservableField(@NonNull Observable... dependencies) {
        if (dependencies.length == 0) {
            return;
        }
        OnPropertyChangedCallback callback = new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                notifyChange();
            }
        };
        for (Observable dependency : dependencies) {
            dependency.addOnPropertyChangedCallback(callback);
        }
    }
}
