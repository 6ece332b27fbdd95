/*
 * Ties the password-reset screen's views to a ForgotPasswordViewModel through dirty bits.
 * setViewModel marks 0x1, invalidateAll sets the full-rebind bit 0x2, and a change in either
 * watched model value marks 0x4; each of these asks for a rebind. executeBindings then
 * re-registers the message text and address error, copies them onto their views, and wires the
 * submit button. The typed address goes back to the model only when the button is tapped, so the
 * field's text is pushed from the model just on a new model or a full rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import email.titan.app.R;
import to.go.bratanix.forgot_password.ForgotPasswordViewModel;

/**
 * Binding of forgot_password_fragment.xml. Password reset: the address to send the reset link to
 * and the result message; the view model's address error shows under the field.
 */
public class ForgotPasswordFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to its index in the array mapBindings fills. Index 0 is kept for the root,
        // so six views need an array of seven.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.message_text, 2);
        sViewsWithIds.put(R.id.email_layout, 3);
        sViewsWithIds.put(R.id.email_input, 4);
        sViewsWithIds.put(R.id.submit_button, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final ProgressBar progressBar;
    @Nullable
    private ForgotPasswordViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public ForgotPasswordFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds the views listed in sViewsWithIds under root and hands them, by index, to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ForgotPasswordFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields: 0 is the message text and 1 is the
        // address error.
        super(bindingComponent, root, 2);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.messageText = (TextView) bindings[2];
        this.emailLayout = (TextInputLayout) bindings[3];
        this.emailInput = (TextInputEditText) bindings[4];
        this.submitButton = (MaterialButton) bindings[5];
        this.progressBar = (ProgressBar) bindings[6];
        setRootTag(root);
        // Replaces the all-ones start value with the full-rebind bit and asks for a first binding
        // pass.
        invalidateAll();
    }

    @NonNull
    public static ForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters. When attachToParent is true the view is
        // added by hand, so parent must then be non-null.
        View root = inflater.inflate(R.layout.forgot_password_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ForgotPasswordFragmentBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForgotPasswordFragmentBinding bind(@NonNull View view) {
        // A view already tagged with a binding gets that same binding back instead of a second
        // one.
        ForgotPasswordFragmentBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new ForgotPasswordFragmentBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable ForgotPasswordViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces variable id 34, the same id setVariable accepts for the view model.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public ForgotPasswordViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            setViewModel((ForgotPasswordViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until the first pass, because the start value is
            // non-zero.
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
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the bits under the lock, so a change that arrives during this pass
            // marks a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ForgotPasswordViewModel viewModel = mViewModel;
        if (dirtyFlags != 0) {
            if (viewModel != null) {
                // Registering before reading means a later change of this value calls
                // onFieldChange with field 0 and brings a rebind.
                updateRegistration(0, viewModel.getMessageText());
                messageText.setText(viewModel.getMessageText().getValue());
                updateRegistration(1, viewModel.getEmailError());
                emailLayout.setError(viewModel.getEmailError().getValue());
                // Runs only on a new model (0x1) or a full rebind (0x2). For example, a new
                // address error sets just 0x4, and 0x4 & 0x3 is 0, so the text the user is typing
                // stays.
                if ((dirtyFlags & 0x3L) != 0) {
                    emailInput.setText(viewModel.getEmailInput().getValue());
                }
                final ForgotPasswordViewModel model = viewModel;
                submitButton.setOnClickListener(view -> {
                    // Copies the field's current text into the model at tap time, before submit
                    // runs.
                    model.getEmailInput().setValue(String.valueOf(emailInput.getText()));
                    model.submit();
                });
            }
        }
    }
}
