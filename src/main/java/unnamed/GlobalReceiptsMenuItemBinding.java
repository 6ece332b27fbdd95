/*
 * Binds the read-receipts menu item's icon and unseen dot to a variable held as a plain Object.
 * Both setReadReceiptViewModel and a change in the watched badge flag mark bit 0x1, and
 * invalidateAll marks 0x2. executeBindings acts only when the variable is a ReadReceiptsViewModel:
 * it registers that model's badge flag and shows or hides the dot from its value.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;

/**
 * Binding of global_receipts_menu_item.xml. The read-receipts toolbar icon with its unseen dot.
 */
public class GlobalReceiptsMenuItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its index in the array mapBindings fills. Index 0 is the root, so two
        // views need three slots.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.unseen_dot, 2);
    }

    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView unseenDot;
    @Nullable
    private Object mReadReceiptViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public GlobalReceiptsMenuItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private GlobalReceiptsMenuItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field: the badge flag.
        super(bindingComponent, root, 1);
        this.icon = (ImageView) bindings[1];
        this.unseenDot = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static GlobalReceiptsMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.global_receipts_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new GlobalReceiptsMenuItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static GlobalReceiptsMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GlobalReceiptsMenuItemBinding bind(@NonNull View view) {
        GlobalReceiptsMenuItemBinding existing = DataBindingUtil.getBinding(view);
        // Returns the binding already tagged on the view when there is one.
        return existing != null ? existing : new GlobalReceiptsMenuItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setReadReceiptViewModel(@Nullable Object readReceiptViewModel) {
        this.mReadReceiptViewModel = readReceiptViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces variable id 27, the id setVariable maps to this variable.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Nullable
    public Object getReadReceiptViewModel() {
        return mReadReceiptViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (27 == variableId) {
            // Any object is accepted under id 27. One that is not a ReadReceiptsViewModel is
            // stored but binds nothing.
            setReadReceiptViewModel(variable);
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
            // Replaces the all-ones start value with the full-rebind bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                // Shares bit 0x1 with setting the variable, so a badge change re-runs the same
                // branch in executeBindings.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the bits under the lock, so a change that arrives mid-pass
            // brings another pass.
            mDirtyFlags = 0;
        }
        // The unseen dot shows while receipts opened since the list was last seen are waiting.
        if ((dirtyFlags & 0x3L) != 0 && mReadReceiptViewModel instanceof ReadReceiptsViewModel) {
            androidx.databinding.ObservableBoolean badge = ((ReadReceiptsViewModel) mReadReceiptViewModel).getUnreadBadgeVisible();
            // Registered before reading, so the next change calls onFieldChange with field 0.
            // Example: the badge turns true, field 0 marks 0x1, 0x1 & 0x3 is non-zero, and the dot
            // becomes VISIBLE.
            updateRegistration(0, badge);
            unseenDot.setVisibility(badge.get() ? View.VISIBLE : View.GONE);
        }
    }
}
