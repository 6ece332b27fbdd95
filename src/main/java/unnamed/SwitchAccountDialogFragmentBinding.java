/*
 * Binds the switch_account_dialog_fragment layout. It finds the title, progress bar and account
 * list by id once, keeps them as public fields, and holds one SwitchAccountDialogViewModel
 * variable. Setting the view model stores it, marks dirty bit 0x1, notifies property id 34 and
 * asks for a rebind. executeBindings then clears the pending flags without writing to any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import email.titan.app.R;
import to.go.bratanix.account.SwitchAccountDialogViewModel;

/**
 * Binding of switch_account_dialog_fragment.xml. The account switcher: the list of mailboxes,
 * sites and actions.
 */
public class SwitchAccountDialogFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to its slot in the array mapBindings returns. The private constructor casts
        // slots 1 to 3, so these numbers and those casts must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.account_list, 3);
    }

    @NonNull
    public final TextView title;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView accountList;
    @Nullable
    private SwitchAccountDialogViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public SwitchAccountDialogFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size, one more than the highest slot put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SwitchAccountDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.progressBar = (ProgressBar) bindings[2];
        this.accountList = (RecyclerView) bindings[3];
        setRootTag(root);
        // Runs only after the three view fields are assigned. It sets the flags to the full-rebind
        // bit 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @NonNull
    public static SwitchAccountDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching. The root is added by hand only when
        // asked, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.switch_account_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SwitchAccountDialogFragmentBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static SwitchAccountDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchAccountDialogFragmentBinding bind(@NonNull View view) {
        SwitchAccountDialogFragmentBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new SwitchAccountDialogFragmentBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable SwitchAccountDialogViewModel viewModel) {
        // The field is written before the dirty bit and the rebind request, so the rebind sees the
        // new model. Null is stored like any other value and still marks the binding dirty.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public SwitchAccountDialogViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 34 is the one id this binding accepts, and the same id that setViewModel notifies. Any
        // other id returns false, so the caller knows this binding did not take the variable.
        if (34 == variableId) {
            setViewModel((SwitchAccountDialogViewModel) variable);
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
            // Assigns rather than ORs, so 0x2 replaces any bit already set, including the view
            // model's 0x1.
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
            // Taken under the same lock as the setters, so a bit set concurrently is seen either
            // here or by the next pass, never dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
