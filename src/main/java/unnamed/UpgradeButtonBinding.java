/*
 * Binds the upgrade button layout, exposing its single MaterialButton as the button field, with no
 * variables of its own. The dirty flags keep the binding framework's scheduling working:
 * invalidateAll sets them, and executeBindings clears them without touching any view.
 * UpgradePlanBinding holds one of these as its upgrade section and sets the button's visibility
 * and click listener itself.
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
 * Binding of upgrade_button.xml. An upgrade button.
 */
public class UpgradeButtonBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button, 1);
    }

    @NonNull
    public final MaterialButton button;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public UpgradeButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are enough because the static table places the button at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private UpgradeButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.button = (MaterialButton) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static UpgradeButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.upgrade_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new UpgradeButtonBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static UpgradeButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpgradeButtonBinding bind(@NonNull View view) {
        UpgradeButtonBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new UpgradeButtonBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id because the layout declares no variables, which tells the
        // caller the value was not taken.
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
            // 0x1 is the only bit, the full-rebind one, because no variable bits sit below it.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is all a pass does, so hasPendingBindings reports false after it
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
