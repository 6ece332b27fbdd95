/*
 * Holds the header row's star icon, subject text and chip group, found once by id from the
 * inflated or given view. There are no layout variables: setVariable refuses every id and
 * onFieldChange never marks anything dirty. The only dirty state is the full-rebind bit, set at
 * construction and by invalidateAll. executeBindings clears that bit without writing to the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.chip.ChipGroup;
import email.titan.app.R;

/**
 * Binding of message_header_item_view.xml. Binding of layout message_header_item_view.
 */
public class MessageHeaderItemViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 of the bindings array is the root and the three ids take slots 1 to 3, which is
        // why mapBindings is asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.header_text, 2);
        sViewsWithIds.put(R.id.chip_group, 3);
    }

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final ChipGroup chipGroup;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public MessageHeaderItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MessageHeaderItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass is told there are no observable local fields, since nothing in this
        // layout is observed.
        super(bindingComponent, root, 0);
        this.iconView = (ImageView) bindings[1];
        this.headerText = (TextView) bindings[2];
        this.chipGroup = (ChipGroup) bindings[3];
        // Tagging the root is what lets bind() and DataBindingUtil.getBinding return this same
        // instance for the view later.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static MessageHeaderItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. When attachToParent is true the parent must
        // be non-null, because it is then added with addView.
        View root = inflater.inflate(R.layout.message_header_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MessageHeaderItemViewBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static MessageHeaderItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageHeaderItemViewBinding bind(@NonNull View view) {
        MessageHeaderItemViewBinding existing = DataBindingUtil.getBinding(view);
        // A view that already carries a binding returns that binding, so calling bind twice on the
        // same view gives one instance.
        return existing != null ? existing : new MessageHeaderItemViewBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is refused and the caller learns that this layout
        // does not take it.
        return false;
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
            // The full-rebind bit is 0x1 here, because there are no variable bits before it.
            mDirtyFlags = 0x1L;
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
        // The flags are read and zeroed under the lock. A pending rebind then reads as false
        // afterwards, and an invalidation made during the pass keeps its bit.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
