/*
 * Connects the paid-feature paywall layout to a FeaturePaywallViewModel: the heading and
 * subheading texts plus the upgrade button's click. The constructor takes six id-tagged views from
 * the array mapBindings builds and invalidates everything. setViewModel or setVariable store a new
 * model, set a dirty bit and ask for a rebind. executeBindings then reads and clears the flags
 * under the lock and, if a model is present, writes both texts and installs the click handler.
 * globalIcon, contentContainer and downArrow get nothing from the model.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import email.titan.app.R;
import to.go.bratanix.feature_paywall.FeaturePaywallViewModel;

/**
 * Binding of feature_paywall.xml. The paywall of a paid feature: heading, subheading, the
 * feature's own content and the upgrade button.
 */
public class FeaturePaywallBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.global_icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.content_container, 4);
        sViewsWithIds.put(R.id.upgrade_button, 5);
        // Six views fill slots 1 to 6, and mapBindings is asked for 7 slots.
        sViewsWithIds.put(R.id.down_arrow, 6);
    }

    @NonNull
    public final ImageView globalIcon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final MaterialButton upgradeButton;
    @NonNull
    public final ImageView downArrow;
    @Nullable
    private FeaturePaywallViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public FeaturePaywallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FeaturePaywallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.globalIcon = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.subtitle = (TextView) bindings[3];
        this.contentContainer = (FrameLayout) bindings[4];
        this.upgradeButton = (MaterialButton) bindings[5];
        this.downArrow = (ImageView) bindings[6];
        setRootTag(root);
        // Leaves the flags at 0x2, so the first rebind writes the texts and the listener.
        invalidateAll();
    }

    @NonNull
    public static FeaturePaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feature_paywall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FeaturePaywallBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static FeaturePaywallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeaturePaywallBinding bind(@NonNull View view) {
        FeaturePaywallBinding existing = DataBindingUtil.getBinding(view);
        // An existing binding on the view is returned, so setViewModel calls on either reference
        // reach the same state.
        return existing != null ? existing : new FeaturePaywallBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable FeaturePaywallViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Bit 0x1 records the model change; 34 is the only variable id setVariable accepts.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags rather than ORing them, since any set bit causes the same full
            // pass in executeBindings.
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
            // The snapshot and the reset share one lock, so a model set during the pass keeps its
            // bit for the next rebind.
            mDirtyFlags = 0;
        }
        FeaturePaywallViewModel viewModel = mViewModel;
        if (dirtyFlags != 0) {
            // With a null model nothing is written, so the old texts and the old click listener
            // stay on the views.
            if (viewModel != null) {
                title.setText(viewModel.getHeadingText().getValue());
                subtitle.setText(viewModel.getSubheading().getValue());
                // The listener captures the model that is current at bind time. After
                // setViewModel, a click still reaches the old model until the next executeBindings
                // replaces the listener.
                final FeaturePaywallViewModel model = viewModel;
                upgradeButton.setOnClickListener(view -> model.emitPaywallEvent());
            }
        }
    }
}
