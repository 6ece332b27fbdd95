/*
 * Binds the toolbar avatar layout. It finds the avatar image and the initials text by id, holds a
 * MenuDetailsViewModel, and tracks pending work in dirty bits guarded by the object's lock.
 * setViewModel and invalidateAll set bits and request a rebind, and executeBindings takes a
 * snapshot of the bits and clears them. Neither view is written here, so callers fill avatar and
 * initials themselves.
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
import email.titan.app.R;

/**
 * Binding of avatar_menu_item.xml. The account avatar in the toolbar that opens the account
 * switcher.
 */
public class AvatarMenuItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.account_avatar, 1);
        // These ids map to slots 1 and 2 of the bindings array. The constructor casts those slots
        // to ImageView and TextView, so the layout's views must be of those types.
        sViewsWithIds.put(R.id.initials, 2);
    }

    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView initials;
    @Nullable
    private MenuDetailsViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public AvatarMenuItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots cover the highest mapped index, which is 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AvatarMenuItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always answers false.
        super(bindingComponent, root, 0);
        this.avatar = (ImageView) bindings[1];
        this.initials = (TextView) bindings[2];
        setRootTag(root);
        // Overwrites the initial -1 flags with 0x2 and asks for the first bind.
        invalidateAll();
    }

    @NonNull
    public static AvatarMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching the view. addView attaches it only
        // when the caller asks.
        View root = inflater.inflate(R.layout.avatar_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AvatarMenuItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static AvatarMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarMenuItemBinding bind(@NonNull View view) {
        AvatarMenuItemBinding existing = DataBindingUtil.getBinding(view);
        // Hands back the binding already stored on the view instead of mapping its children again.
        return existing != null ? existing : new AvatarMenuItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable MenuDetailsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Keeps any other pending bit: a pending 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public MenuDetailsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 34 is taken, matching the id that setViewModel notifies with. Other ids
        // return false.
        if (34 == variableId) {
            setViewModel((MenuDetailsViewModel) variable);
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
            // Set outright, since a full rebind includes the view-model change: 0x1 becomes 0x2.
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
            // Copying and clearing in one locked step means a setter that runs during binding
            // leaves a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
