/*
 * Data-binding class that ties a CalendarReminderViewModel to a radio group, a text field and the
 * field's input layout, in both directions. Five dirty bits record what changed: 0x1, 0x2 and 0x4
 * for the three observed LiveData values, 0x8 for a new view model, and 0x10 for a full
 * invalidation. Setters and LiveData callbacks only set bits. executeBindings then reads and
 * clears the bits and writes only the affected views. The two inverse listeners copy user edits
 * back into the view model's mutable LiveData, which covers the checked option and the text.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import email.titan.app.R;
import to.go.bratanix.calendar.notification.CalendarReminderViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.RadioGroupBindingAdapter;

public class NotificationSettingsBinding extends NotificationSettingsBindingBase  {
    
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the four radio-button ids to slots 4 to 7 of the array that mapBindings fills. Slots 0
     * to 3 hold the tagged scroll view, input layout, text field and radio group, as the
     * three-argument constructor reads them.
     */
    public static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.minutes_before, 4);
        sViewsWithIds.put(R.id.hours_before, 5);
        sViewsWithIds.put(R.id.days_before, 6);
        sViewsWithIds.put(R.id.do_not_notify, 7);
    }
    public final ScrollView scrollView;
    public final RadioGroup radioGroup;
    /**
     * Copies the radio group's checked button id into the view model's option LiveData. With no
     * view model, or a null LiveData, the edit goes nowhere.
     */
    public InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final int checkedRadioButtonId = getRadioGroup(NotificationSettingsBinding.this).getCheckedRadioButtonId();
            final CalendarReminderViewModel viewModel = NotificationSettingsBinding.this.notification;
            MutableLiveData<Integer> mutableLiveData;
            if (viewModel != null) {
                mutableLiveData = viewModel.getOptionResId();
            }
            else {
                mutableLiveData = null;
            }
            if (mutableLiveData != null) {
                mutableLiveData.setValue(checkedRadioButtonId);
            }
        }
    };
    public InverseBindingListener valueTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String text = TextViewBindingAdapter.getTextString(NotificationSettingsBinding.this.valueInput);
            final CalendarReminderViewModel viewModel = NotificationSettingsBinding.this.notification;
            MutableLiveData<String> mutableLiveData;
            if (viewModel != null) {
                mutableLiveData = viewModel.getValueText();
            }
            else {
                mutableLiveData = null;
            }
            if (mutableLiveData != null) {
                mutableLiveData.setValue(text);
            }
        }
    };
    /**
     * Starts at -1L, with every bit set, so the binding never looks clean before the constructor's
     * invalidateAll narrows it to 0x10.
     */
    public long dirtyFlags = -1L;
    
    public NotificationSettingsBinding(final DataBindingComponent bindingComponent, final View view) {
        // 8 is the total view count: four tagged views plus the four ids in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, NotificationSettingsBinding.sIncludes, NotificationSettingsBinding.sViewsWithIds));
    }
    
    public NotificationSettingsBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // 3 is the number of LiveData fields this binding observes, which matches local ids 0 to 2
        // in updateLiveDataRegistration.
        super(bindingComponent, view, 3, (RadioButton)array[6], (RadioButton)array[7], (RadioButton)array[5], (TextInputLayout)array[1], (RadioButton)array[4], (TextInputEditText)array[2]);
        this.valueInputLayout.setTag((Object)null);
        (this.scrollView = (ScrollView)array[0]).setTag((Object)null);
        (this.radioGroup = (RadioGroup)array[3]).setTag((Object)null);
        this.valueInput.setTag((Object)null);
        this.setRootTag(view);
        // Makes the first executeBindings a full pass, so it installs the listeners and reads
        // every value.
        this.invalidateAll();
    }
    
    public static RadioGroup getRadioGroup(final NotificationSettingsBinding binding) {
        return binding.radioGroup;
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 alone is enough: every mask tested in
            // executeBindings includes it.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        if (localFieldId == 0) {
            return this.onEnabledChanged((LiveData)object, fieldId);
        }
        if (localFieldId == 1) {
            return this.onTextChanged((LiveData)object, fieldId);
        }
        return localFieldId == 2 && this.onSelectedIdChanged((LiveData)object, fieldId);
    }
    
    public final boolean onSelectedIdChanged(final LiveData<Integer> liveValue, final int fieldId) {
        // Only fieldId 0 counts as a change. Returning true tells the data-binding runtime that a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    
    public final boolean onEnabledChanged(final LiveData<Boolean> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    public final boolean onTextChanged(final LiveData<String> liveValue, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean handled = true;
        if (34 == variableId) {
            this.setNotification((CalendarReminderViewModel)variable);
        }
        else {
            handled = false;
        }
        return handled;
    }
    
    @Override
    public void setNotification(final CalendarReminderViewModel notification) {
        this.notification = notification;
        synchronized (this) {
            // 0x8 makes the next pass re-read all three LiveData values, since the 0x19, 0x1A and
            // 0x1C masks all contain it. It does not re-attach the listeners.
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(34);
        super.requestRebind();
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot of the bits and clears them under the lock. A change that arrives
            // during the pass sets fresh bits, and the next rebind handles it instead of losing
            // it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CalendarReminderViewModel viewModel = this.notification;
        int checkedId;
        boolean enabled;
        String text;
        if ((0x1FL & dirtyFlags) != 0x0L) {
            if ((dirtyFlags & 0x19L) != 0x0L) {
                LiveData<Boolean> doNotNotify;
                if (viewModel != null) {
                    doNotNotify = viewModel.getDoNotNotifyState();
                }
                else {
                    doNotNotify = null;
                }
                // Re-registering moves observation to the current view model's LiveData, so its
                // later changes reach onFieldChange as id 0.
                this.updateLiveDataRegistration(0, doNotNotify);
                // safeUnbox turns a null Boolean into false, so with no view model or no value the
                // field stays enabled. A doNotNotify value of true gives enabled false.
                enabled = !ViewDataBinding.safeUnbox(doNotNotify != null ? doNotNotify.getValue() : null);
            }
            else {
                enabled = false;
            }
            if ((dirtyFlags & 0x1AL) != 0x0L) {
                LiveData<String> valueText;
                if (viewModel != null) {
                    valueText = viewModel.getValueText();
                }
                else {
                    valueText = null;
                }
                this.updateLiveDataRegistration(1, valueText);
                if (valueText != null) {
                    text = valueText.getValue();
                }
                else {
                    text = null;
                }
            }
            else {
                text = null;
            }
            if ((dirtyFlags & 0x1CL) != 0x0L) {
                LiveData<Integer> optionResId;
                if (viewModel != null) {
                    optionResId = viewModel.getOptionResId();
                }
                else {
                    optionResId = null;
                }
                this.updateLiveDataRegistration(2, optionResId);
                // A missing option id unboxes to 0.
                checkedId = ViewDataBinding.safeUnbox(optionResId != null ? optionResId.getValue() : null);
            }
            else {
                checkedId = 0;
            }
        }
        else {
            text = null;
            checkedId = 0;
            enabled = false;
        }
        // Each view is written only when one of its bits is set. For example, a lone 0x1 change
        // updates the layout's enabled state and leaves the radio group and the text alone.
        if ((0x19L & dirtyFlags) != 0x0L) {
            ViewBindingAdaptersKt.setEnabledSafe(this.valueInputLayout, enabled);
        }
        if ((0x1CL & dirtyFlags) != 0x0L) {
            RadioGroupBindingAdapter.setCheckedValue(this.radioGroup, checkedId);
        }
        if ((0x10L & dirtyFlags) != 0x0L) {
            // Listeners are attached only on a full invalidation, not on every view-model change.
            RadioGroupBindingAdapter.setListeners(this.radioGroup, null, this.checkedListener);
            TextViewBindingAdapter.setTextWatcher(this.valueInput, null, null, null, this.valueTextListener);
        }
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            TextViewBindingAdapter.setText(this.valueInput, text);
        }
    }
}
