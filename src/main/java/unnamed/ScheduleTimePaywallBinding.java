/*
 * Data binding for a layout whose root ConstraintLayout includes schedule_time_paywall_item twice,
 * as startTimeItem and endTimeItem. Setting startTime or endTime stores the string, sets a dirty
 * bit under the object's lock, notifies the property id and requests a rebind. executeBindings
 * then takes and clears the bits together and pushes only changed times into the matching item
 * before both items run their own bindings. Changes inside the items arrive in onFieldChange as
 * local ids 0 and 1.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import email.titan.app.R;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ScheduleTimePaywallBinding extends BaseScheduleTimePaywallBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Guarded by this object's lock. Setters, invalidateAll and the change handlers set bits, and
     * executeBindings reads and clears them in one step.
     */
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;

    // Dirty bits: 8 = start time, 4 = end time, 16 = invalidate all.
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String endTime = this.endTime;
        String startTime = this.startTime;
        // Mask 20 is end time or invalidate all, and 24 is start time or invalidate all. After
        // setStartTime alone the flags are 8: 8 & 24 is nonzero, so the start item updates, while
        // 8 & 20 is zero, so the end item is skipped.
        long endTimeDirty = dirtyFlags & 20;
        if ((dirtyFlags & 24) != 0) {
            this.startTimeItem.setTime(startTime);
        }
        if (endTimeDirty != 0) {
            this.endTimeItem.setTime(endTime);
        }
        // Both included bindings get the chance to flush their own pending work whether or not a
        // time was pushed into them.
        ViewDataBinding.executeBindingsOn(this.startTimeItem);
        ViewDataBinding.executeBindingsOn(this.endTimeItem);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 16 rather than OR-ing drops other pending bits, but 16 passes both masks
            // in executeBindings, so both times are pushed again.
            this.mDirtyFlags = 16L;
        }
        this.startTimeItem.invalidateAll();
        this.endTimeItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included item also counts, even when this binding's own flags are
        // clear.
        if (this.startTimeItem.hasPendingBindings() || this.endTimeItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 29 and 13 must match those passed to notifyPropertyChanged in setEndTime and setStartTime.
        if (29 == variableId) {
            // A non-String value makes this cast throw ClassCastException, while null is accepted
            // and stored.
            setEndTime((String) variable);
            return true;
        } else if (13 != variableId) {
            return false;
        } else {
            setStartTime((String) variable);
            return true;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the start item and 1 the end item. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelStartTime((ScheduleTimePaywallItemBinding) object, fieldId);
            case 1:
                return onChangeViewModelEndTime((ScheduleTimePaywallItemBinding) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeViewModelStartTime(ScheduleTimePaywallItemBinding ViewModelStartTime, int fieldId) {
        // Only field id 0 marks a change. It sets bit 1 here, or bit 2 for the end item, and
        // neither bit is in the masks that push times.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeViewModelEndTime(ScheduleTimePaywallItemBinding ViewModelEndTime, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void setEndTime(String EndTime) {
        this.endTime = EndTime;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // The id passed here must equal the one setVariable routes to this setter.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setStartTime(String StartTime) {
        this.startTime = StartTime;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    static {
        // The 3 is the bindings count and must match the 3 passed to ViewDataBinding.mapBindings below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        // Binding slot 0 is the root, and slots 1 and 2 are the two includes of the same item
        // layout. The constructor reads them as start item and end item in that order.
        includedLayouts.setIncludes(0, new String[]{"schedule_time_paywall_item", "schedule_time_paywall_item"}, new int[]{1, 2}, new int[]{R.layout.schedule_time_paywall_item, R.layout.schedule_time_paywall_item});
    }

    public ScheduleTimePaywallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (ScheduleTimePaywallItemBinding) bindings[1], (ScheduleTimePaywallItemBinding) bindings[2]);
        // All bits start set, and invalidateAll at the end then leaves 16, so the first
        // executeBindings pushes both times.
        this.mDirtyFlags = -1L;
        setContainedBinding(this.startTimeItem);
        setContainedBinding(this.endTimeItem);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tag on the root layout comes before setRootTag, which tags the root view
        // with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public ScheduleTimePaywallBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated view tree and returns the three-slot array that the main
        // constructor indexes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }
}
