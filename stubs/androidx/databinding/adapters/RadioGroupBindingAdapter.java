// Stand-in for RadioGroupBindingAdapter (androidx.databinding:databinding-adapters, an AAR): called members only, on the framework classes.
package androidx.databinding.adapters;

import android.widget.RadioGroup;

import androidx.databinding.InverseBindingListener;

/**
 * Stand-in for data binding's RadioGroupBindingAdapter (base-adapters library, an AAR): the
 * checked button in, and a change listener that also reports back for two-way binding.
 */
public class RadioGroupBindingAdapter {
    public static void setCheckedValue(RadioGroup view, int id) {
        if (id != view.getCheckedRadioButtonId()) {
            view.check(id);
        }
    }

    public static void setListeners(RadioGroup view, final RadioGroup.OnCheckedChangeListener listener,
                                    final InverseBindingListener attrChange) {
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
        } else {
            view.setOnCheckedChangeListener((group, checkedId) -> {
                if (listener != null) {
                    listener.onCheckedChanged(group, checkedId);
                }
                attrChange.onChange();
            });
        }
    }
}
