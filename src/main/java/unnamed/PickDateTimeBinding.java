/*
 * Binds the date and time picker to a DateTimePickerViewModel: the two buttons show its date and
 * time texts, the error line follows its error flag, and the set button calls submit.
 * setViewModel, or setVariable with id 34, stores the model and schedules a rebind. Each
 * executeBindings pass registers the model's three observables in slots 0 to 2, so a later change
 * in any of them reaches onFieldChange, sets bit 0x1 and brings another pass. The heading and the
 * cancel button are only exposed for the caller to handle.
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
import com.google.android.material.button.MaterialButton;
import email.titan.app.R;
import unnamed.DateTimePickerViewModel;

/**
 * Binding of pick_date_time.xml. Picking a date and a time, with an error line and set/cancel
 * buttons.
 */
public class PickDateTimeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.heading_text, 1);
        sViewsWithIds.put(R.id.date_button, 2);
        sViewsWithIds.put(R.id.time_button, 3);
        sViewsWithIds.put(R.id.error_text, 4);
        sViewsWithIds.put(R.id.cancel_button, 5);
        sViewsWithIds.put(R.id.set_button, 6);
    }

    @NonNull
    public final TextView headingText;
    @NonNull
    public final MaterialButton dateButton;
    @NonNull
    public final MaterialButton timeButton;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final MaterialButton setButton;
    @Nullable
    private DateTimePickerViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public PickDateTimeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: index 0 plus the six ids mapped above at 1 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PickDateTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots, matching the three registrations in executeBindings.
        super(bindingComponent, root, 3);
        this.headingText = (TextView) bindings[1];
        this.dateButton = (MaterialButton) bindings[2];
        this.timeButton = (MaterialButton) bindings[3];
        this.errorText = (TextView) bindings[4];
        this.cancelButton = (MaterialButton) bindings[5];
        this.setButton = (MaterialButton) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static PickDateTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pick_date_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PickDateTimeBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static PickDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PickDateTimeBinding bind(@NonNull View view) {
        PickDateTimeBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new PickDateTimeBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable DateTimePickerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that variable 34, the view model, changed.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public DateTimePickerViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 34 is the id setViewModel reports as the view model's; any other id returns false so the
        // caller can offer it elsewhere.
        if (34 == variableId) {
            setViewModel((DateTimePickerViewModel) variable);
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
            // Full-rebind bit 0x2; executeBindings never tests single bits, so it acts like 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0-2: the view model's date text, time text and error flag.
        if (localFieldId < 0 || localFieldId > 2) {
            // Not one of the three registered slots, so no rebind is asked for.
            return false;
        }
        synchronized (this) {
            // Any of the three changing sets the same bit, since each pass rereads all of them.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock, so a change arriving during the pass sets the bit again for
            // a later pass.
            mDirtyFlags = 0;
        }
        // The picked date and time show on their buttons, the error line only after an invalid
        // pick, and the set button submits the pick.
        final DateTimePickerViewModel viewModel = mViewModel;
        // The values used without a model: both buttons get null text and the error line is
        // hidden.
        String dateText = null;
        String timeText = null;
        boolean showError = false;
        if (viewModel != null) {
            // Registering on every pass moves each slot onto the current model's observable, so
            // after a model swap changes in the old one stop triggering passes.
            updateRegistration(0, viewModel.getDateText());
            updateRegistration(1, viewModel.getTimeText());
            updateRegistration(2, viewModel.getShowError());
            dateText = viewModel.getDateText().get();
            timeText = viewModel.getTimeText().get();
            showError = viewModel.getShowError().get();
        }
        dateButton.setText(dateText);
        timeButton.setText(timeText);
        // GONE rather than INVISIBLE, so a hidden error line takes no space.
        errorText.setVisibility(showError ? View.VISIBLE : View.GONE);
        // The lambda captures this pass's model, so a click calls submit on it until the next
        // pass; a null model clears the listener.
        setButton.setOnClickListener(viewModel == null ? null : v -> viewModel.submit());
    }
}
