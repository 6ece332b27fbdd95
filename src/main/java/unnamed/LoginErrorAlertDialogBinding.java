/*
 * Holds the dialog's two text views and one LoginError, and copies the error's title and message
 * into the views when executeBindings runs. setLoginError and invalidateAll set a bit in the mask
 * and request a rebind. executeBindings takes the mask and clears it under the lock, then writes
 * both texts.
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
import email.titan.app.R;
import unnamed.LoginError;

/**
 * Binding of login_error_alert_dialog.xml. A sign-in error: its title and message.
 */
public class LoginErrorAlertDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers are read back by the constructor: bindings[1] becomes the title view
        // and bindings[2] the message view.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.message, 2);
    }

    @NonNull
    public final TextView title;
    @NonNull
    public final TextView message;
    @Nullable
    private LoginError mLoginError;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public LoginErrorAlertDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: slot 0 plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LoginErrorAlertDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, so onFieldChange never has anything to report.
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.message = (TextView) bindings[2];
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings writes the texts of any error set
        // before it runs.
        invalidateAll();
    }

    @NonNull
    public static LoginErrorAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false and added to the parent by hand
        // afterwards. This way the constructor always gets the layout's own root view: inflating
        // with attach set to true would return the parent instead.
        View root = inflater.inflate(R.layout.login_error_alert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LoginErrorAlertDialogBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static LoginErrorAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginErrorAlertDialogBinding bind(@NonNull View view) {
        // Reuses a binding already tagged on the view by setRootTag, so binding the same view
        // twice yields one instance.
        LoginErrorAlertDialogBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new LoginErrorAlertDialogBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setLoginError(@Nullable LoginError loginError) {
        // The error reference is stored before the lock is taken, and bit 0x1 marks it as changed.
        this.mLoginError = loginError;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public LoginError getLoginError() {
        return mLoginError;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false, so the error can be set only through setLoginError.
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
            // Overwrites the mask instead of OR-ing into it; the result is still nonzero, which is
            // all that executeBindings checks.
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
            mDirtyFlags = 0;
        }
        // The error is read after the lock is released. An error set in between is shown now and
        // triggers another rebind through its own bit.
        LoginError loginError = mLoginError;
        if (dirtyFlags != 0) {
            // A null error leaves both views with whatever text they already show; setting null
            // does not clear them.
            if (loginError != null) {
                // Any nonzero mask rewrites both texts, because the bits are not told apart.
                title.setText(loginError.getTitle());
                message.setText(loginError.getMessage());
            }
        }
    }
}
