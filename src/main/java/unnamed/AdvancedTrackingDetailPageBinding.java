/*
 * Holds the views of the advanced-tracking detail page and fills its two texts from an
 * AdvancedTrackingDetailViewModel. A binding comes from inflate, which builds the layout first, or
 * from bind, which reuses one already tagged on the view. Both end in the private constructor,
 * which takes the views from the array mapBindings fills and then marks everything dirty. setModel
 * and invalidateAll only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes
 * and clears those bits under the lock and copies the model's current values onto the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import email.titan.app.R;
import to.go.bratanix.AdvancedTrackingDetailViewModel;

/**
 * Binding of advanced_tracking_detail_page.xml. Tracking details of one message: the upgrade
 * offers, the empty-state stub and the list of opens and clicks.
 */
public class AdvancedTrackingDetailPageBinding extends ViewDataBinding {

    /**
     * Null, since the layout holds no included binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so the
     * seven views take slots 1 to 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.paywall_text, 2);
        sViewsWithIds.put(R.id.read_receipts_left_text, 3);
        sViewsWithIds.put(R.id.unlimited_read_receipts_upgrade, 4);
        sViewsWithIds.put(R.id.advanced_tracking_upgrade, 5);
        sViewsWithIds.put(R.id.empty_state_stub, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView paywallText;
    @NonNull
    public final TextView readReceiptsLeftText;
    @NonNull
    public final MaterialButton unlimitedReadReceiptsUpgrade;
    @NonNull
    public final MaterialButton advancedTrackingUpgrade;
    /**
     * A ViewStubProxy rather than a plain View, because the stub is replaced once it is inflated
     * and the proxy tracks whichever view currently stands in the layout.
     */
    @NonNull
    public final ViewStubProxy emptyStateStub;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    private AdvancedTrackingDetailViewModel mModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public AdvancedTrackingDetailPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array: the root at 0 plus the seven ids of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AdvancedTrackingDetailPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to register, so onFieldChange
        // never has anything to handle.
        super(bindingComponent, root, 0);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.paywallText = (TextView) bindings[2];
        this.readReceiptsLeftText = (TextView) bindings[3];
        this.unlimitedReadReceiptsUpgrade = (MaterialButton) bindings[4];
        this.advancedTrackingUpgrade = (MaterialButton) bindings[5];
        this.emptyStateStub = new ViewStubProxy((ViewStub) bindings[6]);
        // Lets a binding of the stub's layout, once inflated, be tied to this one.
        this.emptyStateStub.setContainingBinding(this);
        this.recyclerView = (RecyclerView) bindings[7];
        // Tags the root with this binding, which is what lets bind find it again instead of making
        // a second one.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @NonNull
    public static AdvancedTrackingDetailPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent's layout params still apply; the view
        // is added to the parent only by the next step.
        View root = inflater.inflate(R.layout.advanced_tracking_detail_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AdvancedTrackingDetailPageBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static AdvancedTrackingDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdvancedTrackingDetailPageBinding bind(@NonNull View view) {
        AdvancedTrackingDetailPageBinding existing = DataBindingUtil.getBinding(view);
        // Reuses a binding already tagged on the view, so repeated calls on one view give one
        // binding.
        return existing != null ? existing : new AdvancedTrackingDetailPageBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setModel(@Nullable AdvancedTrackingDetailViewModel model) {
        this.mModel = model;
        // Every access to mDirtyFlags happens under this lock, because executeBindings reads and
        // clears it in one step.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Schedules executeBindings rather than running it, so several changes before the next
        // frame lead to a single pass.
        super.requestRebind();
    }

    @Nullable
    public AdvancedTrackingDetailViewModel getModel() {
        return mModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from setModel or invalidateAll, means executeBindings has not
            // run since the change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with the full-rebind bit 0x2. executeBindings acts on any nonzero
            // value, so this and setModel's 0x1 lead to the same pass.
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
            // Taking and clearing the flags in one locked step means a change made during the pass
            // sets new bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AdvancedTrackingDetailViewModel model = mModel;
        // Any set bit rewrites both texts; with a null model nothing is touched and the views keep
        // their old texts.
        if (dirtyFlags != 0) {
            if (model != null) {
                // Reads the current value once. Nothing here registers for changes to it, so a
                // later change shows only when something else triggers a rebind.
                paywallText.setText(model.getPaywallText().getValue());
                readReceiptsLeftText.setText(model.getReadReceiptsLeftText().getValue());
            }
        }
    }
}
