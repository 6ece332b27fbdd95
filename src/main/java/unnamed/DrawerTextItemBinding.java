/*
 * Binds a text-only drawer row to a DrawerItem.TextItem: the item's name goes into the single
 * TextView, and a click anywhere on the row runs its onClick. mapBindings puts the one mapped view
 * at index 1 of a two-entry array; the constructor tags the root and requests a full first pass.
 * setItem and invalidateAll set dirty bits under the lock and schedule a pass. executeBindings
 * snapshots and clears those bits, then writes only when the item is a TextItem.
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
 * Binding of drawer_text_item.xml. A text-only drawer row.
 */
public class DrawerTextItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
    }

    @NonNull
    public final TextView name;
    @Nullable
    private Object mItem;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public DrawerTextItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two entries: index 1 holds name, and index 0 is not read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DrawerTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.name = (TextView) bindings[1];
        // Tags the root so bind() on the same view returns this binding rather than a new one.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static DrawerTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the row; with attachToParent true a non-null
        // parent is needed, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.drawer_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DrawerTextItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static DrawerTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerTextItemBinding bind(@NonNull View view) {
        DrawerTextItemBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new DrawerTextItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setItem(@Nullable Object item) {
        this.mItem = item;
        synchronized (this) {
            // For example, after construction the flags are 0x2; this makes 0x3, and the next pass
            // clears them to 0, turning hasPendingBindings false.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public Object getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 22 is accepted and stored as any Object; other ids return false.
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
        if (dirtyFlags != 0) {
            // Binding reads name and onClick, both lateinit, so a TextItem handed over before both
            // are assigned throws UninitializedPropertyAccessException during the pass; null or
            // another kind leaves the row as it was.
            if (item instanceof DrawerItem.TextItem) {
                final DrawerItem.TextItem entry = (DrawerItem.TextItem) item;
                name.setText(entry.getName());
                // Replaced on every pass with a listener capturing this entry, so clicks follow
                // the item bound last.
                getRoot().setOnClickListener(view -> entry.getOnClick().invoke());
            }
        }
    }
}
