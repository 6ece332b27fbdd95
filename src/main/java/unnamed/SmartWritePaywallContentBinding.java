/*
 * Binds the smart_write_paywall_content layout. The layout has no variables and no child views
 * with ids, so an instance holds only its root and the pending-rebind flags. Both inflate and bind
 * tag the root and schedule a first rebind. executeBindings only clears the flags.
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
import email.titan.app.R;

/**
 * Binding of smart_write_paywall_content.xml. Paywall content of Smart Write.
 */
public class SmartWritePaywallContentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both are null because the layout has no included layouts and no child views with ids, so
        // mapBindings keeps nothing beyond the root.
        sIncludes = null;
        sViewsWithIds = null;
    }


    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public SmartWritePaywallContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SmartWritePaywallContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        // Replaces the starting all-ones flags with 0x1 and requests a rebind. A new binding
        // therefore reports pending bindings until executeBindings first runs.
        invalidateAll();
    }

    @NonNull
    public static SmartWritePaywallContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root the parent's layout params without
        // adding it. The root is added by hand only when asked, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.smart_write_paywall_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SmartWritePaywallContentBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static SmartWritePaywallContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartWritePaywallContentBinding bind(@NonNull View view) {
        SmartWritePaywallContentBinding existing = DataBindingUtil.getBinding(view);
        // Reuses the binding that setRootTag left on the view, so repeated bind calls on one view
        // return one instance.
        return existing != null ? existing : new SmartWritePaywallContentBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction or invalidateAll until executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Reading and zeroing happen under the same lock invalidateAll takes, so a flag set
        // between the read and the clear cannot be lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
