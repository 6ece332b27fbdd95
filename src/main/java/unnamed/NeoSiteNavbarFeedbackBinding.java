/*
 * Finds the icon and label of the site menu's feedback entry and exposes them as fields. It binds
 * no variables, so setVariable refuses every id and a rebind pass only clears the dirty flags.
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
 * Binding of neo_site_navbar_feedback.xml. The feedback entry of the site menu.
 */
public class NeoSiteNavbarFeedbackBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        // The private constructor reads icon from slot 1 and label from slot 2. The count 3 passed
        // to mapBindings must stay above the highest slot.
        sViewsWithIds.put(R.id.label, 2);
    }

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public NeoSiteNavbarFeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NeoSiteNavbarFeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.label = (TextView) bindings[2];
        setRootTag(root);
        // Sets the single dirty bit, so one pass is pending until the first executeBindings.
        invalidateAll();
    }

    @NonNull
    public static NeoSiteNavbarFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.neo_site_navbar_feedback, parent, false);
        // The root is inflated against the parent for its layout params but is attached only here,
        // when the caller asks for it.
        if (attachToParent) {
            parent.addView(root);
        }
        return new NeoSiteNavbarFeedbackBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static NeoSiteNavbarFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NeoSiteNavbarFeedbackBinding bind(@NonNull View view) {
        NeoSiteNavbarFeedbackBinding existing = DataBindingUtil.getBinding(view);
        // setRootTag tags the root, so a later bind on the same view returns this binding.
        return existing != null ? existing : new NeoSiteNavbarFeedbackBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There is nothing to set, so every id gets false back.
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
            // 0x1 is the only bit, because there are no variable bits below it.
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
            // The pass ends after clearing the flags, and no view is changed.
            mDirtyFlags = 0;
        }
    }
}
