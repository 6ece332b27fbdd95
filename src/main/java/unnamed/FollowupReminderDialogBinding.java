/*
 * Binds the follow-up reminder dialog layout: a header, a loading shimmer, three preset reminder
 * rows and a custom-time row bound as included layouts, a remove-reminder text and a save button.
 * A FollowupReminderViewModel is set as variable 34. Each pass of executeBindings registers the
 * model's loading flag, reminder-set flag and custom title as observed fields in slots 0 to 2. A
 * change to any of them comes back through onFieldChange, marks the binding dirty and brings
 * another pass, which sets the visibilities and the custom-time subtitle.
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import email.titan.app.R;
import unnamed.FollowupReminderViewModel;

/**
 * Binding of followup_reminder_dialog.xml. Follow-up reminder choices: tomorrow, in two days, in a
 * week or a picked time.
 */
public class FollowupReminderDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // View ids map to slots 1 to 8 of the 9-slot bindings array that mapBindings fills.
        sViewsWithIds.put(R.id.header_text, 1);
        sViewsWithIds.put(R.id.loading_shimmer, 2);
        sViewsWithIds.put(R.id.tomorrow, 3);
        sViewsWithIds.put(R.id.two_days, 4);
        sViewsWithIds.put(R.id.one_week, 5);
        sViewsWithIds.put(R.id.custom_time, 6);
        sViewsWithIds.put(R.id.remove_reminder_text, 7);
        sViewsWithIds.put(R.id.save, 8);
    }

    @NonNull
    public final TextView headerText;
    @NonNull
    public final ShimmerFrameLayout loadingShimmer;
    @NonNull
    public final ReminderOptionItemBinding tomorrow;
    @NonNull
    public final ReminderOptionItemBinding twoDays;
    @NonNull
    public final ReminderOptionItemBinding oneWeek;
    @NonNull
    public final PickDateTimeItemBinding customTime;
    @NonNull
    public final TextView removeReminderText;
    @NonNull
    public final MaterialButton save;
    @Nullable
    private FollowupReminderViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public FollowupReminderDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FollowupReminderDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves three local field slots, one for each view model observable registered in
        // executeBindings.
        super(bindingComponent, root, 3);
        this.headerText = (TextView) bindings[1];
        this.loadingShimmer = (ShimmerFrameLayout) bindings[2];
        // The reminder rows are included layouts, so each gets its own binding, built on or reused
        // from the view found at its slot.
        this.tomorrow = ReminderOptionItemBinding.bind((View) bindings[3]);
        this.twoDays = ReminderOptionItemBinding.bind((View) bindings[4]);
        this.oneWeek = ReminderOptionItemBinding.bind((View) bindings[5]);
        this.customTime = PickDateTimeItemBinding.bind((View) bindings[6]);
        this.removeReminderText = (TextView) bindings[7];
        this.save = (MaterialButton) bindings[8];
        // Tags the root with this binding, which bind looks up so that one view never gets two
        // bindings.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FollowupReminderDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the call returns the layout's root rather than the parent, then
        // attaches by hand when asked.
        View root = inflater.inflate(R.layout.followup_reminder_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FollowupReminderDialogBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static FollowupReminderDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FollowupReminderDialogBinding bind(@NonNull View view) {
        FollowupReminderDialogBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new FollowupReminderDialogBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable FollowupReminderViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 marks a view model change; observed field changes in onFieldChange set the
            // same bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public FollowupReminderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            // The value must be a FollowupReminderViewModel or null; any other type fails the cast
            // with a ClassCastException.
            setViewModel((FollowupReminderViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Slots 0-2: the view model's loading flag, reminder-set flag and custom time text.
        if (localFieldId < 0 || localFieldId > 2) {
            // Returning false tells the base that this slot caused no rebind.
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Returning true makes the base request a rebind, which runs executeBindings again with
        // the new values.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags under the lock means a field change arriving mid-pass
            // leaves a bit set for the next pass.
            mDirtyFlags = 0;
        }
        // The shimmer shows while a message's reminder loads; a set reminder shows its time under
        // the custom option, with the remove text and button.
        FollowupReminderViewModel viewModel = mViewModel;
        boolean loading = false;
        boolean reminderSet = false;
        String customTimeText = null;
        if (viewModel != null) {
            // Each slot's registration is tied to the id that onFieldChange receives. When a new
            // view model is set, updateRegistration moves each slot's observer to the matching
            // field of that model.
            updateRegistration(0, viewModel.isLoading());
            updateRegistration(1, viewModel.isReminderSet());
            updateRegistration(2, viewModel.getCustomReminderTitle());
            loading = viewModel.isLoading().get();
            reminderSet = viewModel.isReminderSet().get();
            customTimeText = viewModel.getCustomReminderTitle().get();
        }
        // The flags are not checked here, so all four views are set on every pass. With no view
        // model, loading and reminderSet stay false and customTimeText stays null, so the shimmer,
        // remove text and save button are hidden and the subtitle is cleared.
        loadingShimmer.setVisibility(loading ? View.VISIBLE : View.GONE);
        removeReminderText.setVisibility(reminderSet ? View.VISIBLE : View.GONE);
        save.setVisibility(reminderSet ? View.VISIBLE : View.GONE);
        // subtitle belongs to the included PickDateTimeItemBinding; a null text leaves it empty.
        customTime.subtitle.setText(customTimeText);
    }
}
