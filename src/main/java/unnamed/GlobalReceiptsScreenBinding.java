/*
 * Binds the account's read-receipts screen to a GlobalReadReceiptsViewModel set through setModel,
 * and wraps the empty-state stub in a ViewStubProxy. Each pass with a model registers the
 * remaining-count and paywall texts as local fields 0 and 1 and copies them onto their views. A
 * change in either text marks 0x4 and brings another pass. The toolbar, cards, progress bar, stub
 * and list are only held here, for the screen's own code to drive.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import email.titan.app.R;

/**
 * Binding of global_receipts_screen.xml. All read receipts of the account: remaining-count line,
 * upgrade cards, empty state and the list.
 */
public class GlobalReceiptsScreenBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its index in the array mapBindings fills. Index 0 is the root, so eight
        // views need nine slots.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.remaining_count_text, 2);
        sViewsWithIds.put(R.id.unlimited_rr_upsell_card, 3);
        sViewsWithIds.put(R.id.advanced_tracking_upsell_card, 4);
        sViewsWithIds.put(R.id.paywall_text, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.empty_state_stub, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView remainingCountText;
    @NonNull
    public final CardView unlimitedRrUpsellCard;
    @NonNull
    public final CardView advancedTrackingUpsellCard;
    @NonNull
    public final TextView paywallText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ViewStubProxy emptyStateStub;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    private GlobalReadReceiptsViewModel mModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public GlobalReceiptsScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private GlobalReceiptsScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable fields: the remaining-count text and the paywall text.
        super(bindingComponent, root, 2);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.remainingCountText = (TextView) bindings[2];
        this.unlimitedRrUpsellCard = (CardView) bindings[3];
        this.advancedTrackingUpsellCard = (CardView) bindings[4];
        this.paywallText = (TextView) bindings[5];
        this.progressBar = (ProgressBar) bindings[6];
        // The stub is wrapped so it can be inflated later. setContainingBinding gives the proxy
        // this binding to use when that happens.
        this.emptyStateStub = new ViewStubProxy((ViewStub) bindings[7]);
        this.emptyStateStub.setContainingBinding(this);
        this.recyclerView = (RecyclerView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static GlobalReceiptsScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.global_receipts_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new GlobalReceiptsScreenBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static GlobalReceiptsScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GlobalReceiptsScreenBinding bind(@NonNull View view) {
        GlobalReceiptsScreenBinding existing = DataBindingUtil.getBinding(view);
        // Reuses the binding already tagged on the view when there is one.
        return existing != null ? existing : new GlobalReceiptsScreenBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setModel(@Nullable GlobalReadReceiptsViewModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // No property change is announced, and setVariable rejects every id, so setModel is the
        // only way to set the model.
        super.requestRebind();
    }

    @Nullable
    public GlobalReadReceiptsViewModel getModel() {
        return mModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id.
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
            // Overwrites the all-ones start value with just the full-rebind bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // One of the model's texts changed: bind the texts again.
        synchronized (this) {
            // Every watched field maps to the one bit 0x4, so a change in either text rebinds
            // both.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    /** The text of a model field, watched as local field localFieldId. */
    private Spannable watched(int localFieldId, ObservableField<Spannable> field) {
        // Registering first means the next change of this field calls onFieldChange. A different
        // field object under the same id replaces the earlier watch.
        updateRegistration(localFieldId, field);
        return field.get();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the bits under the lock, so a change arriving mid-pass is not
            // lost.
            mDirtyFlags = 0;
        }
        GlobalReadReceiptsViewModel model = mModel;
        // Any bit brings the texts over. For example, when the paywall text changes, field 1 marks
        // 0x4 and both setText calls run with the current values.
        if (dirtyFlags != 0) {
            if (model != null) {
                // setText receives the Spannable itself, so its styling spans are kept.
                remainingCountText.setText(watched(0, model.getRemainingCountText()));
                paywallText.setText(watched(1, model.getPaywallText()));
            }
        }
    }
}
