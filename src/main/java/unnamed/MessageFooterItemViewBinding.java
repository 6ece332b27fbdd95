/*
 * Holds the footer's reply and forward buttons, found once by id, and one untyped viewModel
 * variable. mapBindings finds the views through the static id table, and the constructor tags the
 * root so that bind() can find this binding again. Each setter or invalidation marks a dirty bit
 * and asks for a rebind. executeBindings takes the flags and clears them without writing to either
 * button.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import email.titan.app.R;

/**
 * Binding of message_footer_item_view.xml. Reply and forward buttons under a conversation.
 */
public class MessageFooterItemViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root, so
        // mapBindings is asked for 3 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reply_button, 1);
        sViewsWithIds.put(R.id.forward_button, 2);
    }

    @NonNull
    public final MaterialButton replyButton;
    @NonNull
    public final MaterialButton forwardButton;
    @Nullable
    private Object mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public MessageFooterItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * The superclass is told there are zero observable local fields, which fits onFieldChange
     * never asking for a rebind.
     */
    private MessageFooterItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.replyButton = (MaterialButton) bindings[1];
        this.forwardButton = (MaterialButton) bindings[2];
        // Tagging the root lets bind() and DataBindingUtil.getBinding return this instance for the
        // same view later, instead of making a second binding.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static MessageFooterItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflated view gets its layout params. When
        // attachToParent is true, the parent must be non-null, because it is then added with
        // addView.
        View root = inflater.inflate(R.layout.message_footer_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MessageFooterItemViewBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static MessageFooterItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageFooterItemViewBinding bind(@NonNull View view) {
        MessageFooterItemViewBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new MessageFooterItemViewBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 34 is the only variable id that setVariable accepts, so listeners on this binding hear
        // of the change under the same id.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            setViewModel(variable);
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
            // Resets the flags to the full-rebind bit alone (0x2), replacing the initial -1 and
            // any variable bit.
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
        // The flags are read and zeroed under the lock. A setter running during this pass then
        // sets its bit for the next pass instead of having it wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
