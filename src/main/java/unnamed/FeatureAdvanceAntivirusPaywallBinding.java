/*
 * Holds the views of the antivirus paywall layout and fills its subheading from a
 * FeaturePaywallViewModel. inflate and bind create the object; the constructor pulls the id-tagged
 * views out of the array that mapBindings fills and marks everything dirty. setViewModel or
 * setVariable store the model and flag a rebind. executeBindings then reads the flags under the
 * object's lock, clears them and copies the subheading text. Callers and the rebind pass share the
 * dirty flags, which is why every access to them is synchronized.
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
import to.go.bratanix.feature_paywall.FeaturePaywallViewModel;

/**
 * Binding of feature_advance_antivirus_paywall.xml. Paywall content of the attachment scan.
 */
public class FeatureAdvanceAntivirusPaywallBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each view id maps to its slot in the bindings array. Slots 1 and 2 are used, and
        // mapBindings is asked for 3 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.subheading, 2);
    }

    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView subheading;
    @Nullable
    private FeaturePaywallViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public FeatureAdvanceAntivirusPaywallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FeatureAdvanceAntivirusPaywallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.image = (ImageView) bindings[1];
        this.subheading = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FeatureAdvanceAntivirusPaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and is added to parent afterwards only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.feature_advance_antivirus_paywall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FeatureAdvanceAntivirusPaywallBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static FeatureAdvanceAntivirusPaywallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeatureAdvanceAntivirusPaywallBinding bind(@NonNull View view) {
        // A view that already carries a binding returns that binding, so repeated bind calls share
        // one object and its dirty state.
        FeatureAdvanceAntivirusPaywallBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new FeatureAdvanceAntivirusPaywallBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable FeaturePaywallViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 marks the view model as changed; 34 is the id that setVariable routes to
            // this setter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public FeaturePaywallViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            setViewModel((FeaturePaywallViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings clears the flags.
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
        // No observable fields are tracked, so field changes never trigger a rebind on their own.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed in one locked step. A setViewModel during the pass
            // therefore sets fresh bits and schedules its own rebind instead of being lost.
            mDirtyFlags = 0;
        }
        FeaturePaywallViewModel viewModel = mViewModel;
        if (dirtyFlags != 0) {
            // With no view model the subheading keeps its current text; the image is not bound
            // here.
            if (viewModel != null) {
                subheading.setText(viewModel.getSubheading().getValue());
            }
        }
    }
}
