/*
 * Ties the views of the upgrade_plan_featurelist_landscape layout to typed fields: a scroll view,
 * a Compose host and a shadow view, with the same three ids, slots and field names as the feature
 * list binding. mapBindings places each view by the static id table, and the private constructor
 * casts the slots, tags the root and requests a first rebind. The binding takes no variables, so
 * executeBindings has nothing to write and only resets the flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;

/**
 * Binding of upgrade_plan_featurelist_landscape.xml. The feature details of the upgrade offer.
 */
public class UpgradePlanFeaturelistLandscapeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the array slot its field is cast from below; changing one without the
        // other breaks the casts.
        sViewsWithIds.put(R.id.feature_list_scroll_view, 1);
        sViewsWithIds.put(R.id.compose_view, 2);
        sViewsWithIds.put(R.id.feature_list_shadow, 3);
    }

    @NonNull
    public final ScrollView featureListScrollView;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final View featureListShadow;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public UpgradePlanFeaturelistLandscapeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is one more than the highest slot in the table, so slots 1 to 3 fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UpgradePlanFeaturelistLandscapeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed up means no observable fields are tracked, which is why onFieldChange
        // always answers false.
        super(bindingComponent, root, 0);
        this.featureListScrollView = (ScrollView) bindings[1];
        this.composeView = (ComposeView) bindings[2];
        this.featureListShadow = (View) bindings[3];
        setRootTag(root);
        // Flags go from -1 to 1 and a rebind is requested; executeBindings later drops them to 0.
        invalidateAll();
    }

    @NonNull
    public static UpgradePlanFeaturelistLandscapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.upgrade_plan_featurelist_landscape, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new UpgradePlanFeaturelistLandscapeBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static UpgradePlanFeaturelistLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpgradePlanFeaturelistLandscapeBinding bind(@NonNull View view) {
        UpgradePlanFeaturelistLandscapeBinding existing = DataBindingUtil.getBinding(view);
        // A view already carrying a binding, through the root tag set in the constructor, gets
        // that same binding back.
        return existing != null ? existing : new UpgradePlanFeaturelistLandscapeBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are known, so each set is refused.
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
            mDirtyFlags = 0;
        }
    }
}
