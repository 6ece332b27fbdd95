/*
 * Holds the views of the alternate-email screen and keeps them in step with an
 * AlternateEmailViewModel. The binding comes from inflate or bind, and the private constructor
 * takes the eight views from mapBindings's array and then marks everything dirty. setViewModel,
 * also reached through setVariable with id 34, sets a dirty bit and schedules a rebind.
 * executeBindings sets the logo, info text, error text and button text, registers for changes to
 * the error message and button text, and installs the submit listener. A later change to either
 * registered value comes back through onFieldChange, which marks the binding dirty so the next
 * pass rewrites the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import to.go.bratanix.account.alternateEmail.AlternateEmailViewModel;

/**
 * Binding of alternate_email_activity.xml. Asks for an alternate address after sign-in; submitting
 * sends what the field holds to the view model.
 */
public class AlternateEmailActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives the eight views slots 1 to 8 of the bindings array, after the root at 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.info_message, 2);
        sViewsWithIds.put(R.id.email_input_layout, 3);
        sViewsWithIds.put(R.id.email_input, 4);
        sViewsWithIds.put(R.id.error_message, 5);
        sViewsWithIds.put(R.id.submit_button, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.skip_button, 8);
    }

    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView infoMessage;
    @NonNull
    public final TextInputLayout emailInputLayout;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextView errorMessage;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final MaterialButton skipButton;
    @Nullable
    private AlternateEmailViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public AlternateEmailActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root plus the eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AlternateEmailActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable values this binding can register: slot 0 is the error
        // message and slot 1 the button text, and onFieldChange checks those ids.
        super(bindingComponent, root, 2);
        this.logo = (ImageView) bindings[1];
        this.infoMessage = (TextView) bindings[2];
        this.emailInputLayout = (TextInputLayout) bindings[3];
        this.emailInput = (TextInputEditText) bindings[4];
        this.errorMessage = (TextView) bindings[5];
        this.submitButton = (MaterialButton) bindings[6];
        this.progressBar = (ProgressBar) bindings[7];
        this.skipButton = (MaterialButton) bindings[8];
        // Tags the root so that bind returns this binding for it.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static AlternateEmailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alternate_email_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AlternateEmailActivityBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static AlternateEmailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlternateEmailActivityBinding bind(@NonNull View view) {
        AlternateEmailActivityBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new AlternateEmailActivityBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable AlternateEmailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners that property 34, the id setVariable maps here, has changed.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public AlternateEmailViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, which tells the caller the variable belongs elsewhere.
        if (34 == variableId) {
            setViewModel((AlternateEmailViewModel) variable);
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
        // Slots 0 and 1 are the ones given to updateRegistration in executeBindings. Returning
        // true makes the base class schedule a rebind.
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                // 0x4 is a bit of its own, but executeBindings acts on any nonzero flags, so it
                // leads to the same full pass.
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
            // Reading and clearing the flags in one locked step means a change during the pass
            // sets new bits and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlternateEmailViewModel viewModel = mViewModel;
        if (dirtyFlags != 0) {
            // With no view model nothing is set or registered, and the views keep what they had.
            if (viewModel != null) {
                logo.setImageResource(viewModel.getLogoRes());
                infoMessage.setText(viewModel.getInfoMessage().getValue());
                // Registering before reading means a later change to the error message reaches
                // onFieldChange as slot 0. The same holds for the button text in slot 1 below.
                updateRegistration(0, viewModel.getErrorMessage());
                errorMessage.setText(viewModel.getErrorMessage().getValue());
                updateRegistration(1, viewModel.getButtonText());
                submitButton.setText(viewModel.getButtonText().getValue());
                // The local copy ties the listener to this pass's view model; a later setViewModel
                // installs a new listener on the next pass.
                final AlternateEmailViewModel model = viewModel;
                submitButton.setOnClickListener(view -> {
                    // The typed text is copied into the view model only at click time, so
                    // submitEmail works on the field's contents as they are at that moment.
                    model.getEmailInput().setValue(String.valueOf(emailInput.getText()));
                    model.submitEmail();
                });
            }
        }
    }
}
