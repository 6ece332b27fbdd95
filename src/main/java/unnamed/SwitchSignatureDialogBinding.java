/*
 * Binds the switch_signature_dialog layout. It finds the title, the signature list and the two
 * buttons by id once, and holds one SwitchSignatureViewModel variable. setViewModel stores the
 * model, marks bit 0x1, notifies property id 34 and asks for a rebind. executeBindings only resets
 * the flags, so no view is filled from the model here.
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
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import email.titan.app.R;
import to.go.bratanix.composer.signature.SwitchSignatureViewModel;

/**
 * Binding of switch_signature_dialog.xml. Choosing the signature of a draft: the list, no
 * signature, and the signature designer.
 */
public class SwitchSignatureDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slots here must match the casts in the private constructor: title 1, list 2,
        // no-signature button 3, builder button 4.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.signature_list, 2);
        sViewsWithIds.put(R.id.no_signature_button, 3);
        sViewsWithIds.put(R.id.signature_builder_button, 4);
    }

    @NonNull
    public final TextView title;
    @NonNull
    public final RecyclerView signatureList;
    @NonNull
    public final MaterialButton noSignatureButton;
    @NonNull
    public final MaterialButton signatureBuilderButton;
    @Nullable
    private SwitchSignatureViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public SwitchSignatureDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length mapBindings allocates, enough for slot 4, the highest used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SwitchSignatureDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.signatureList = (RecyclerView) bindings[2];
        this.noSignatureButton = (MaterialButton) bindings[3];
        this.signatureBuilderButton = (MaterialButton) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static SwitchSignatureDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true adds the root through parent.addView, so it requires a non-null
        // parent. The parent passed to inflate only supplies layout params.
        View root = inflater.inflate(R.layout.switch_signature_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SwitchSignatureDialogBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static SwitchSignatureDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchSignatureDialogBinding bind(@NonNull View view) {
        SwitchSignatureDialogBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new SwitchSignatureDialogBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable SwitchSignatureViewModel viewModel) {
        // Storing first and then flagging means a rebind already queued still reads this model.
        // Null is accepted and marks the binding dirty just the same.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public SwitchSignatureViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Matches the same id 34 that setViewModel notifies. The cast means a variable of another
        // type under id 34 throws ClassCastException.
        if (34 == variableId) {
            setViewModel((SwitchSignatureViewModel) variable);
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
            // Setting 0x2 outright discards bit 0x1, so after invalidateAll only the full-rebind
            // bit is pending.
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
            // Flags are swapped to zero under the setters' lock, so hasPendingBindings returns
            // false afterward until the next setViewModel or invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
