/*
 * Binds the upgrade plan screen: a toolbar, a title and six included section layouts whose
 * visibility and texts come from an UpgradePlanViewModel. setViewModel stores the model and
 * requests a rebind. executeBindings then registers for five of the model's observable fields and
 * sets each section from the stage and the state flags. When one of those observables changes,
 * onFieldChange marks the binding dirty so the next pass reads the model again. Five of the
 * included bindings are invalidated, checked for pending work and executed together with this one.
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
import com.google.android.material.appbar.MaterialToolbar;
import email.titan.app.R;
import to.go.bratanix.upgradePlan.UpgradePlanViewModel;

/**
 * Binding of upgrade_plan.xml. The upgrade offer: title and the feature, summary, detail, redirect
 * and success sections.
 */
public class UpgradePlanBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.feature_section, 3);
        sViewsWithIds.put(R.id.summary_section, 4);
        sViewsWithIds.put(R.id.detail_section, 5);
        sViewsWithIds.put(R.id.dismiss_section, 6);
        sViewsWithIds.put(R.id.close_section, 7);
        sViewsWithIds.put(R.id.upgrade_section, 8);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final UpgradePlanFeatureListBinding featureSection;
    @NonNull
    public final UpgradePlanInitiateBinding summarySection;
    @NonNull
    public final UpgradePlanFeaturelistLandscapeBinding detailSection;
    @NonNull
    public final UpgradePlanRedirectBinding dismissSection;
    @NonNull
    public final UpgradePlanSuccessfulBinding closeSection;
    @NonNull
    public final UpgradeButtonBinding upgradeSection;
    @Nullable
    private UpgradePlanViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public UpgradePlanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, because the static table puts the toolbar, the title and the six section
        // roots at slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private UpgradePlanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 tells the base class how many observable slots to keep, matching the registrations
        // 0 to 4 made in executeBindings.
        super(bindingComponent, root, 5);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.titleText = (TextView) bindings[2];
        // The root of each included layout is turned into its own binding through that class's
        // bind, so the section fields give direct access to the included views.
        this.featureSection = UpgradePlanFeatureListBinding.bind((View) bindings[3]);
        this.summarySection = UpgradePlanInitiateBinding.bind((View) bindings[4]);
        this.detailSection = UpgradePlanFeaturelistLandscapeBinding.bind((View) bindings[5]);
        this.dismissSection = UpgradePlanRedirectBinding.bind((View) bindings[6]);
        this.closeSection = UpgradePlanSuccessfulBinding.bind((View) bindings[7]);
        this.upgradeSection = UpgradeButtonBinding.bind((View) bindings[8]);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static UpgradePlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.upgrade_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new UpgradePlanBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static UpgradePlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpgradePlanBinding bind(@NonNull View view) {
        UpgradePlanBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new UpgradePlanBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable UpgradePlanViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 34 is the id that setVariable maps to setViewModel, and observers are told under it
        // before the rebind is requested.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public UpgradePlanViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            setViewModel((UpgradePlanViewModel) variable);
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
        // Besides its own flags it asks the included bindings, so a change pending in any of the
        // five sections checked here counts as pending for the whole screen.
        if (featureSection.hasPendingBindings()) {
            return true;
        }
        if (summarySection.hasPendingBindings()) {
            return true;
        }
        if (detailSection.hasPendingBindings()) {
            return true;
        }
        if (dismissSection.hasPendingBindings()) {
            return true;
        }
        if (closeSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating these sections along with this binding makes a full rebind refresh their
        // views as well.
        featureSection.invalidateAll();
        summarySection.invalidateAll();
        detailSection.invalidateAll();
        dismissSection.invalidateAll();
        closeSection.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0-4: the view model's stage and the section states that follow it.
        synchronized (this) {
            // Whichever slot or field changed, the single model bit is set, so the next pass
            // rereads every section from the model. Returning true asks for that pass.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UpgradePlanViewModel viewModel = mViewModel;
        if (dirtyFlags != 0) {
            // With no model, the views keep whatever they showed, but the included bindings below
            // are still executed.
            if (viewModel != null) {
                titleText.setText(viewModel.buildTitle());
                // Each section shows in its stage: the offer (portrait or landscape list) and its
                // upgrade button, the browser hand-off, the purchase seen.
                updateRegistration(0, viewModel.getStage());
                // updateRegistration moves each slot's listener to the current model's field, so
                // the observables of a replaced model no longer mark this binding dirty.
                updateRegistration(1, viewModel.getInitiateWithoutTitanAi());
                updateRegistration(2, viewModel.getInitiateWithTitanAi());
                updateRegistration(3, viewModel.getRedirectState());
                updateRegistration(4, viewModel.getSuccessfulState());
                UpgradeStage stage = viewModel.getStage().get();
                // For example, stage INITIATE or CLIENT_TRIAL shows the summary and the upgrade
                // button, while any other stage, including null, hides both with GONE.
                boolean offer = stage == UpgradeStage.INITIATE || stage == UpgradeStage.CLIENT_TRIAL;
                // The portrait and landscape feature lists follow their own flags rather than the
                // stage, so either, both or neither of them can be visible.
                featureSection.getRoot().setVisibility(viewModel.getInitiateWithoutTitanAi().get() ? View.VISIBLE : View.GONE);
                detailSection.getRoot().setVisibility(viewModel.getInitiateWithTitanAi().get() ? View.VISIBLE : View.GONE);
                summarySection.getRoot().setVisibility(offer ? View.VISIBLE : View.GONE);
                upgradeSection.getRoot().setVisibility(offer ? View.VISIBLE : View.GONE);
                // The listener is set again on every pass and calls the model captured in that
                // pass.
                upgradeSection.button.setOnClickListener(v -> viewModel.redirectIfNeeded());
                dismissSection.getRoot().setVisibility(viewModel.getRedirectState().get() ? View.VISIBLE : View.GONE);
                dismissSection.subtitle.setText(viewModel.getRedirectSubheading());
                closeSection.getRoot().setVisibility(viewModel.getSuccessfulState().get() ? View.VISIBLE : View.GONE);
                closeSection.title.setText(viewModel.getSuccessMessage().get());
                closeSection.subtitle.setText(viewModel.getSuccessSubheading());
            }
        }
        // The included bindings run after this binding has set their roots and texts, so their own
        // pending work is carried out in the same pass.
        executeBindingsOn(featureSection);
        executeBindingsOn(summarySection);
        executeBindingsOn(detailSection);
        executeBindingsOn(dismissSection);
        executeBindingsOn(closeSection);
    }
}
