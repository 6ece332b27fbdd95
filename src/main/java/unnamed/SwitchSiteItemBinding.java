/*
 * Ties the views of switch_site_item.xml to one account-switcher row. The constructor picks five
 * views out of the array mapBindings fills. Setting the item marks a dirty bit and asks for a
 * rebind. The rebind runs executeBindings, which reads and clears the flags under the lock, then
 * writes the site label and the selected mark.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;

/**
 * Binding of switch_site_item.xml. One site of the account switcher.
 */
public class SwitchSiteItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. The slots run from 1 to 5, so the
        // array built below has 6 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.site_layout, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.domain, 4);
        sViewsWithIds.put(R.id.selected_icon, 5);
    }

    @NonNull
    public final LinearLayout siteLayout;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView domain;
    @NonNull
    public final ImageView selectedIcon;
    @Nullable
    private Object mItem;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public SwitchSiteItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SwitchSiteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are declared, so onFieldChange never gets a field to react
        // to.
        super(bindingComponent, root, 0);
        this.siteLayout = (LinearLayout) bindings[1];
        this.icon = (ImageView) bindings[2];
        this.name = (TextView) bindings[3];
        this.domain = (TextView) bindings[4];
        this.selectedIcon = (ImageView) bindings[5];
        // Stores this binding on the root view, so a later bind on the same view returns it
        // instead of building another.
        setRootTag(root);
        // Replaces the initial all-bits flags with the full-rebind bit and schedules a first pass.
        // That pass changes no view until an item is set.
        invalidateAll();
    }

    @NonNull
    public static SwitchSiteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, then added by hand. A true attachToParent with
        // a null parent fails at addView.
        View root = inflater.inflate(R.layout.switch_site_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SwitchSiteItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static SwitchSiteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchSiteItemBinding bind(@NonNull View view) {
        SwitchSiteItemBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new SwitchSiteItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setItem(@Nullable Object item) {
        this.mItem = item;
        synchronized (this) {
            // The flags are changed under the lock because executeBindings reads and clears them
            // under the same lock.
            mDirtyFlags |= 0x1L;
        }
        // Property id 22 is also the only variable id setVariable accepts, and it routes that id
        // here.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public Object getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (22 == variableId) {
            setItem(variable);
        } else {
            // Any other variable id returns false, telling the caller this binding has no such
            // variable.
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
            // This assignment overwrites the item bit rather than adding to it. That loses
            // nothing, since executeBindings only checks that some bit is set.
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
            // A setItem arriving after this point sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object item = mItem;
        // With a SiteItem whose selected is true, the mark becomes VISIBLE. With false it becomes
        // GONE and frees its space. A null or other item leaves every view unchanged.
        if (dirtyFlags != 0 && item instanceof to.go.bratanix.account.AccountListItem.SiteItem) {
            to.go.bratanix.account.AccountListItem.SiteItem siteItem = (to.go.bratanix.account.AccountListItem.SiteItem) item;
            name.setText(siteItem.getSite().getLabel());
            selectedIcon.setVisibility(siteItem.getSelected() ? View.VISIBLE : View.GONE);
        }
    }
}
