/*
 * Binds the schedule send dialog, which has a title and three included option rows, and holds a
 * ScheduleSendViewModel variable. setViewModel, or setVariable with id 34, stores the model, marks
 * bit 0x1, notifies listeners on this binding and requests a rebind. executeBindings takes and
 * clears the dirty flags, which ends the pending state that hasPendingBindings reports.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;
import unnamed.ScheduleSendViewModel;

/**
 * Binding of schedule_send_dialog.xml. Schedule send choices: tomorrow, Monday morning or a picked
 * date.
 */
public class ScheduleSendDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These four ids map to slots 1 to 4 of the array from mapBindings; slot 0 is the root, so
        // the array has 5 slots.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.tomorrow_option, 2);
        sViewsWithIds.put(R.id.monday_morning_option, 3);
        sViewsWithIds.put(R.id.custom_date_option, 4);
    }

    @NonNull
    public final TextView title;
    @NonNull
    public final ScheduleOptionItemBinding tomorrowOption;
    @NonNull
    public final ScheduleOptionItemBinding mondayMorningOption;
    @NonNull
    public final ScheduleOptionItemBinding customDateOption;
    @Nullable
    private ScheduleSendViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public ScheduleSendDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ScheduleSendDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        // Each option row gets its own binding, reused if one is already tagged on that view.
        this.tomorrowOption = ScheduleOptionItemBinding.bind((View) bindings[2]);
        this.mondayMorningOption = ScheduleOptionItemBinding.bind((View) bindings[3]);
        this.customDateOption = ScheduleOptionItemBinding.bind((View) bindings[4]);
        setRootTag(root);
        // Sets the full-rebind bit 0x2, so hasPendingBindings stays true until the first
        // executeBindings.
        invalidateAll();
    }

    @NonNull
    public static ScheduleSendDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and then added, so attachToParent with a null parent
        // makes addView fail.
        View root = inflater.inflate(R.layout.schedule_send_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ScheduleSendDialogBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ScheduleSendDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScheduleSendDialogBinding bind(@NonNull View view) {
        ScheduleSendDialogBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new ScheduleSendDialogBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable ScheduleSendViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners registered on this binding that variable 34 changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public ScheduleSendViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 34 is handled. Returning true tells the caller the value was consumed, and false
        // lets it try elsewhere.
        if (34 == variableId) {
            setViewModel((ScheduleSendViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags decide the result; the option row bindings are not
            // asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a setter running during this pass sets a
            // fresh bit, and the next pass picks it up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
