/*
 * Holds one row of the signature list: a radio button and a title, plus two bound variables, the
 * row's item and whether it is selected. Each setter stores its value, sets its dirty bit,
 * announces the change and schedules a rebind; executeBindings later takes and clears the flags
 * and writes both views from the stored values. SignatureListAdapter sets both variables and then
 * calls executePendingBindings, so the row is updated at once rather than when the scheduled
 * rebind runs.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;

/**
 * Binding of signature_item.xml. One signature to choose.
 */
public class SignatureItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the private constructor; a wrong pairing
        // throws ClassCastException there.
        sViewsWithIds.put(R.id.radio, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    @NonNull
    public final RadioButton radio;
    @NonNull
    public final TextView title;
    @Nullable
    private Object mItem;
    @Nullable
    private Boolean mIsSelected;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public SignatureItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SignatureItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.radio = (RadioButton) bindings[1];
        this.title = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static SignatureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.signature_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SignatureItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static SignatureItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignatureItemBinding bind(@NonNull View view) {
        SignatureItemBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new SignatureItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setItem(@Nullable Object item) {
        // The value is stored outside the lock; only the flag update is synchronized against
        // executeBindings taking the flags.
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 22 is the same id that setVariable routes to setItem.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public Object getItem() {
        return mItem;
    }

    public void setIsSelected(@Nullable Boolean isSelected) {
        this.mIsSelected = isSelected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Nullable
    public Boolean getIsSelected() {
        return mIsSelected;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (22 == variableId) {
            setItem(variable);
        } else if (18 == variableId) {
            // Any value that is neither a Boolean nor null throws ClassCastException here.
            setIsSelected((Boolean) variable);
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
            // Bit 0x1 is item and 0x2 is isSelected, so 0x4 is the full-rebind bit.
            mDirtyFlags = 0x4L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object item = mItem;
        Boolean isSelected = mIsSelected;
        // Any dirty bit rewrites both views, whichever of them changed.
        if (dirtyFlags != 0) {
            // A null item clears the title; otherwise it shows the item's toString, such as the
            // plain "No signature" string the adapter passes for its last row.
            title.setText(item == null ? null : item.toString());
            // Only Boolean.TRUE checks the radio, so a null or false isSelected leaves it
            // unchecked.
            radio.setChecked(Boolean.TRUE.equals(isSelected));
        }
    }
}
