/*
 * Holds the views of one alias row and shows the bound alias object's text in it. inflate builds
 * the row, and bind reuses a binding already tagged on a view. Both reach the private constructor,
 * which takes the three views from mapBindings's array and marks everything dirty. setAlias, also
 * reached through setVariable with id 4, records the object, sets a dirty bit and schedules a
 * rebind. executeBindings then writes the alias's toString into the name view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;

/**
 * Binding of alias_adapter_item.xml. One alias to send from.
 */
public class AliasAdapterItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives the three views slots 1 to 3 of the bindings array, after the root at 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alias_container, 1);
        sViewsWithIds.put(R.id.alias_name, 2);
        sViewsWithIds.put(R.id.alias_email, 3);
    }

    @NonNull
    public final LinearLayout aliasContainer;
    @NonNull
    public final TextView aliasName;
    @NonNull
    public final TextView aliasEmail;
    @Nullable
    private Object mAlias;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public AliasAdapterItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root plus the three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AliasAdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.aliasContainer = (LinearLayout) bindings[1];
        this.aliasName = (TextView) bindings[2];
        this.aliasEmail = (TextView) bindings[3];
        // Tags the root so that bind finds this binding again instead of making a new one.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static AliasAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation; the parent's layout params still apply, and the view is
        // added only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.alias_adapter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AliasAdapterItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static AliasAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AliasAdapterItemBinding bind(@NonNull View view) {
        AliasAdapterItemBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new AliasAdapterItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setAlias(@Nullable Object alias) {
        this.mAlias = alias;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 4, the same id setVariable accepts, before the rebind is
        // scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public Object getAlias() {
        return mAlias;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 4 is handled. Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (4 == variableId) {
            setAlias(variable);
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
            // 0x2 is the full-rebind bit; any nonzero value makes executeBindings rewrite the row.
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
        // Reading and clearing the flags in one locked step means a setAlias made during the pass
        // sets new bits and gets its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object alias = mAlias;
        if (dirtyFlags != 0) {
            // A null alias clears the name. Otherwise the name shows the object's toString.
            aliasName.setText(alias == null ? null : alias.toString());
        }
    }
}
