/*
 * Ties the two-factor code screen to a LoginViewModel set through setModel. A new model marks 0x1,
 * invalidateAll sets the full-rebind bit 0x2, and a change in the model's error message or loading
 * flag marks 0x4 or 0x8. Each pass re-registers both values, shows the error text, shows the
 * progress bar and disables Verify while loading. Verify's listener is reattached only for a new
 * model or a full rebind. The typed code is read from the field at tap time and handed to the
 * model's verifyTwoFactorCode.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import email.titan.app.R;
import to.go.bratanix.login.LoginViewModel;

/**
 * Binding of fragment_two_fa.xml. Second sign-in step: the code from an authenticator app, verify
 * buttons and a help link.
 */
public class FragmentTwoFaBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its index in the array mapBindings fills. Index 0 is the root, so eight
        // views need nine slots.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.code_layout, 2);
        sViewsWithIds.put(R.id.code_input, 3);
        sViewsWithIds.put(R.id.error_text, 4);
        sViewsWithIds.put(R.id.btn_verify, 5);
        sViewsWithIds.put(R.id.btn_verify_grey, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.txt_help, 8);
    }

    @NonNull
    public final TextView title;
    @NonNull
    public final TextInputLayout codeLayout;
    @NonNull
    public final TextInputEditText codeInput;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final MaterialButton btnVerify;
    @NonNull
    public final MaterialButton btnVerifyGrey;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView txtHelp;
    @Nullable
    private LoginViewModel mModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public FragmentTwoFaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentTwoFaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable fields: the error message and the loading flag.
        super(bindingComponent, root, 2);
        this.title = (TextView) bindings[1];
        this.codeLayout = (TextInputLayout) bindings[2];
        this.codeInput = (TextInputEditText) bindings[3];
        this.errorText = (TextView) bindings[4];
        this.btnVerify = (MaterialButton) bindings[5];
        this.btnVerifyGrey = (MaterialButton) bindings[6];
        this.progressBar = (ProgressBar) bindings[7];
        this.txtHelp = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentTwoFaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. When attachToParent is true, parent must be
        // non-null because the view is added to it by hand.
        View root = inflater.inflate(R.layout.fragment_two_fa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentTwoFaBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static FragmentTwoFaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTwoFaBinding bind(@NonNull View view) {
        // Returns the binding already tagged on the view, if there is one, rather than building a
        // second one.
        FragmentTwoFaBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new FragmentTwoFaBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setModel(@Nullable LoginViewModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // No property change is announced here, and setVariable does not accept the model, so
        // setModel is the only way to set it.
        super.requestRebind();
    }

    @Nullable
    public LoginViewModel getModel() {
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
            // Overwrites rather than ORs, replacing the all-ones start value with just the
            // full-rebind bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /** Field 0 is the model's errorMessage, field 1 its loading flag. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                // For example, a loading change arrives as field 1 and marks 0x8.
                mDirtyFlags |= localFieldId == 0 ? 0x4L : 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * The code's error under the field, the progress while the code is checked, and Verify, which
     * hands the typed code to the model.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the bits under the lock, so a change that arrives mid-pass
            // schedules another pass.
            mDirtyFlags = 0;
        }
        final LoginViewModel model = mModel;
        String error = null;
        boolean loading = false;
        if (model != null) {
            MutableLiveValue<String> errorMessage = model.getErrorMessage();
            updateRegistration(0, errorMessage);
            error = errorMessage.get();
            MutableLiveValue<Boolean> loadingValue = model.getLoading();
            updateRegistration(1, loadingValue);
            // safeUnbox turns a null flag into false, so the progress bar hides and Verify is
            // enabled.
            loading = safeUnbox(loadingValue.get());
        } else {
            // With no model, both watches are dropped so the old model's values no longer cause
            // rebinds. The error then clears and loading counts as false.
            updateRegistration(0, (androidx.databinding.Observable) null);
            updateRegistration(1, (androidx.databinding.Observable) null);
        }
        this.errorText.setText(error);
        this.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        this.btnVerify.setEnabled(!loading);
        // A loading change sets only 0x8, and 0x8 & 0x3 is 0, so the existing listener is kept. A
        // new model sets 0x1, so the listener is rebuilt around it, or removed when the model is
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnVerify.setOnClickListener(model == null ? null
                    : v -> model.verifyTwoFactorCode(String.valueOf(codeInput.getText())));
        }
    }
}
