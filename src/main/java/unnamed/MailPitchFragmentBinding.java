/*
 * Binds the mail offer layout. The static id table puts the toolbar and the compose view in slots
 * 1 and 2 of the array that mapBindings fills from the inflated tree, and the constructor casts
 * those slots into the public fields. Setting the view model, directly or through setVariable,
 * marks a dirty bit and requests a rebind. executeBindings then takes and clears the flags under
 * the same lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import email.titan.app.R;
import unnamed.MailPitchViewModel;

/**
 * Binding of mail_pitch_fragment.xml. The mail offer tab for site owners: a toolbar over the
 * compose content.
 */
public class MailPitchFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is left for the root, so the ids start at 1, and the count of 3 passed to
        // mapBindings covers slots 0 to 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.compose_view, 2);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final ComposeView composeView;
    @Nullable
    private MailPitchViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public MailPitchFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MailPitchFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that this binding observes no fields, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.composeView = (ComposeView) bindings[2];
        setRootTag(root);
        // Sets the flags to the full-rebind bit alone, so the first pass runs even if no view
        // model is ever set.
        invalidateAll();
    }

    @NonNull
    public static MailPitchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching and then added by hand, so it is attached only
        // once.
        View root = inflater.inflate(R.layout.mail_pitch_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MailPitchFragmentBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static MailPitchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailPitchFragmentBinding bind(@NonNull View view) {
        // A view that already has a binding keeps it, so repeated bind calls on it return the same
        // instance.
        MailPitchFragmentBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new MailPitchFragmentBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable MailPitchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The lock is held because executeBindings reads and clears the flags during the
            // rebind pass. For example, while the full-rebind bit is still pending, the flags
            // become 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public MailPitchViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 34, the same id setViewModel notifies with, is accepted; any other id returns
        // false, so the caller learns this layout has no such variable.
        if (34 == variableId) {
            setViewModel((MailPitchViewModel) variable);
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
            // Because the copy and the reset happen under one lock, a set that arrives during the
            // pass marks fresh bits for a later rebind, and hasPendingBindings turns false once
            // this runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
