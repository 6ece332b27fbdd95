/*
 * Binds a paywall panel made of three included label rows, each with its own LabelItemBinding. The
 * panel declares no variables, so its own state is just the dirty flag, and pending state,
 * invalidation and execution are forwarded to the three child bindings. hasPendingBindings is true
 * if the panel or any child has pending work. invalidateAll marks the panel and all children, and
 * executeBindings runs each child's pending bindings in the panel's pass.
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
 * Binding of email_template_paywall_content.xml. Paywall content of templates: three example
 * template names.
 */
public class EmailTemplatePaywallContentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.self_introduction, 1);
        sViewsWithIds.put(R.id.ask_introduction, 2);
        // Each id is an included layout's root; its index is where the constructor picks it up to
        // bind a LabelItemBinding.
        sViewsWithIds.put(R.id.sales_follow_up, 3);
    }

    @NonNull
    public final LabelItemBinding selfIntroduction;
    @NonNull
    public final LabelItemBinding askIntroduction;
    @NonNull
    public final LabelItemBinding salesFollowUp;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public EmailTemplatePaywallContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four entries: 1 to 3 for the included roots; entry 0 is not read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EmailTemplatePaywallContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // bind() on each included root returns the binding already tagged on that view or creates
        // one, so a child is never bound twice.
        this.selfIntroduction = LabelItemBinding.bind((View) bindings[1]);
        this.askIntroduction = LabelItemBinding.bind((View) bindings[2]);
        this.salesFollowUp = LabelItemBinding.bind((View) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static EmailTemplatePaywallContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.email_template_paywall_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new EmailTemplatePaywallContentBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static EmailTemplatePaywallContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailTemplatePaywallContentBinding bind(@NonNull View view) {
        EmailTemplatePaywallContentBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new EmailTemplatePaywallContentBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables: every id is refused with false.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in order and the check stops at the first with pending work; with
        // only askIntroduction dirty, the panel flag and selfIntroduction are checked first, then
        // true is returned.
        if (selfIntroduction.hasPendingBindings()) {
            return true;
        }
        if (askIntroduction.hasPendingBindings()) {
            return true;
        }
        if (salesFollowUp.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Children are invalidated before the panel schedules its own pass, so that pass finds
        // them dirty and binds them.
        selfIntroduction.invalidateAll();
        askIntroduction.invalidateAll();
        salesFollowUp.invalidateAll();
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
        // executeBindingsOn runs each child's pending bindings as part of this pass; the panel
        // itself has nothing to write once its flag is cleared.
        executeBindingsOn(selfIntroduction);
        executeBindingsOn(askIntroduction);
        executeBindingsOn(salesFollowUp);
    }
}
