/*
 * Binds one row of item_read_recipient. The name and time_text views are found by id when the
 * binding is built, and setItem marks the item dirty and asks for a rebind. executeBindings then
 * writes the item's toString into name, or null when there is no item; nothing here ever writes
 * time_text. The dirty flags are read and cleared under the binding's lock, so a change made
 * during a bind stays marked for the next pass.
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

/**
 * Binding of item_read_recipient.xml. One recipient who read a mail.
 */
public class ItemReadRecipientBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings only looks up the views listed in
     * sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array: name to 1 and time_text to 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.time_text, 2);
    }

    @NonNull
    public final TextView name;
    @NonNull
    public final TextView timeText;
    @Nullable
    private Object mItem;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public ItemReadRecipientBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, enough for indexes 1 and 2 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemReadRecipientBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.name = (TextView) bindings[1];
        this.timeText = (TextView) bindings[2];
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings writes the view even before
        // setItem is called.
        invalidateAll();
    }

    @NonNull
    public static ItemReadRecipientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_read_recipient, parent, false);
        if (attachToParent) {
            // The view is inflated unattached and added to the parent afterwards only when asked.
            parent.addView(root);
        }
        return new ItemReadRecipientBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ItemReadRecipientBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReadRecipientBinding bind(@NonNull View view) {
        // Reuses a binding already tagged on the view, so binding the same view twice yields one
        // object.
        ItemReadRecipientBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new ItemReadRecipientBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setItem(@Nullable Object item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 0x1 marks the item; invalidateAll uses 0x2 for a full rebind.
            mDirtyFlags |= 0x1L;
        }
        // 22 is this layout's id for the item variable, the same number that setVariable checks.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public Object getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id returns false and leaves the item unchanged.
        if (22 == variableId) {
            setItem(variable);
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
        // The item is not observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock; flags set after this point are left for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object item = mItem;
        // Any dirty bit rewrites the name: for example, 0x1 after setItem and 0x2 after
        // invalidateAll both lead here.
        if (dirtyFlags != 0) {
            name.setText(item == null ? null : item.toString());
        }
    }
}
