/*
 * Ties the templates screen layout to its EmailTemplateBinding parent: it finds the toolbar,
 * progress bar, content container and compose view and passes them to the parent's constructor. No
 * layout expression reads a variable, so setVariable refuses every id and executeBindings only
 * clears the dirty flag. The view model given to bindViewModel is stored in the inherited field,
 * and nothing here rebinds on it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import email.titan.app.R;

/**
 * Binding of email_template_fragment.xml. Mail templates: a toolbar over the compose content that
 * lists them.
 */
public class EmailTemplateFragmentBinding extends EmailTemplateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.content_container, 3);
        // Indices 1 to 4 must match the casts in the private constructor, which hands the views to
        // the parent in another order.
        sViewsWithIds.put(R.id.compose_view, 4);
    }

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public EmailTemplateFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five entries: 1 to 4 for the mapped views; entry 0 is not read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EmailTemplateFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes progress bar, container, compose view and toolbar, which are indices 2,
        // 3, 4 and 1; a mismatched index fails its cast at construction, since the four view types
        // differ.
        super(bindingComponent, root, 0, (ProgressBar) bindings[2], (FrameLayout) bindings[3], (ComposeView) bindings[4], (MaterialToolbar) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static EmailTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the row is returned rather than the parent; attachToParent true
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.email_template_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new EmailTemplateFragmentBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static EmailTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailTemplateFragmentBinding bind(@NonNull View view) {
        EmailTemplateFragmentBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new EmailTemplateFragmentBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public void bindViewModel(EmailTemplateViewModel viewModel) {
        // Stores only: it sets no dirty flag and requests no rebind, as executeBindings reads
        // nothing.
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id returns false.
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
            // With no variable bits, 0x1 is the full-rebind bit and the only flag.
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
            // There is nothing to write; clearing the flag is what makes hasPendingBindings turn
            // false after a pass.
            mDirtyFlags = 0;
        }
    }
}
