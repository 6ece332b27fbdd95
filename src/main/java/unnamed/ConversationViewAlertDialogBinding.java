/*
 * Data binding for a dialog layout with three text views, filled from a ConversationViewModel.
 * setViewModel and invalidateAll set bits in mDirtyFlags under the binding's lock and ask for a
 * rebind. executeBindings takes and clears those bits, then copies the view model's title,
 * subtitle and description into the views. The views are fixed at construction: mapBindings fills
 * an array whose slots sViewsWithIds assigns, and the private constructor reads slots 1 to 3 from
 * it.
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
import to.go.bratanix.settings.ConversationViewModel;

/**
 * Binding of conversation_view_alert_dialog.xml. Turning conversation view on or off: the texts
 * the view model builds for the current setting.
 */
public class ConversationViewAlertDialogBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; the constructor reads
     * the views back from those slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.description, 3);
    }

    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView description;
    @Nullable
    private ConversationViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and returns an array of 4 slots; only slots 1 to 3, from
     * sViewsWithIds, are used here.
     */
    public ConversationViewAlertDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ConversationViewAlertDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.subtitle = (TextView) bindings[2];
        this.description = (TextView) bindings[3];
        setRootTag(root);
        // The full-rebind bit makes mDirtyFlags non-zero, so the first executeBindings sets the
        // texts once a view model is set.
        invalidateAll();
    }

    @NonNull
    public static ConversationViewAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, then added to parent afterwards only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.conversation_view_alert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ConversationViewAlertDialogBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ConversationViewAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConversationViewAlertDialogBinding bind(@NonNull View view) {
        // A view that already carries a binding returns that binding, so binding the same view
        // twice does not build a second one.
        ConversationViewAlertDialogBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new ConversationViewAlertDialogBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable ConversationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 34 is the same variable id that setVariable routes here, so observers of that id learn
        // of the change.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public ConversationViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, telling the caller this binding has no such variable.
        if (34 == variableId) {
            setViewModel((ConversationViewModel) variable);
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
            // Plain assignment replaces any pending bits; executeBindings only tests for non-zero,
            // so the result is the same.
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
            // Reading and zeroing under the lock means a setViewModel during binding sets a fresh
            // bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConversationViewModel viewModel = mViewModel;
        if (dirtyFlags != 0) {
            // With a null view model nothing is written, so the views keep their old text:
            // setViewModel(null) sets 0x1, and the next pass skips all three setText calls.
            if (viewModel != null) {
                title.setText(viewModel.getTitle());
                subtitle.setText(viewModel.getSubtitle());
                description.setText(viewModel.getDescription());
            }
        }
    }
}
