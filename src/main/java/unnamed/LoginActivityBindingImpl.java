/*
 * Reads sixteen views out of the inflated layout by their slot numbers once and passes them to
 * LoginActivityBinding's constructor. After that, the class keeps only a dirty-bit mask. Setting
 * the view model or invalidating sets a bit in the mask and asks the library to rebind.
 * executeBindings then takes the mask and clears it under the lock, but it writes nothing to any
 * view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import email.titan.app.R;
import to.go.bratanix.login.LoginViewModel;

/**
 * The binding DataBinderMapperImpl makes for login_activity.xml: the sign-in form (address,
 * password, error, buttons), its progress cover and the frame the other sign-in steps go in, and
 * the LoginViewModel.
 */
public class LoginActivityBindingImpl extends LoginActivityBinding {

    /**
     * There are no included layouts, so mapBindings fills every slot from sViewsWithIds alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each number is the slot in the array that mapBindings fills, and the private constructor
        // reads slots 1 to 16 by these same numbers. Renumbering an entry here means changing the
        // matching cast too. For example, R.id.toolbar goes to slot 16 and is cast to
        // MaterialToolbar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.email_field, 3);
        sViewsWithIds.put(R.id.password_hint, 4);
        sViewsWithIds.put(R.id.form_container, 5);
        sViewsWithIds.put(R.id.error_text, 6);
        sViewsWithIds.put(R.id.submit_button, 7);
        sViewsWithIds.put(R.id.logo_image, 8);
        sViewsWithIds.put(R.id.progress_container, 9);
        sViewsWithIds.put(R.id.secondary_button, 10);
        sViewsWithIds.put(R.id.help_text, 11);
        sViewsWithIds.put(R.id.footer_text, 12);
        sViewsWithIds.put(R.id.extra_field, 13);
        sViewsWithIds.put(R.id.content_scroll, 14);
        sViewsWithIds.put(R.id.status_text, 15);
        sViewsWithIds.put(R.id.toolbar, 16);
    }

    /**
     * The mask starts as all ones, and the constructor's invalidateAll replaces it with 0x2. So a
     * new binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public LoginActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size: slots 1 to 16 come from the table, and slot 0 is not read in this
        // class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private LoginActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (View) bindings[2]
                , (AppCompatEditText) bindings[3]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (Button) bindings[7]
                , (ImageView) bindings[8]
                , (FrameLayout) bindings[9]
                , (Button) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (EditText) bindings[13]
                , (ScrollView) bindings[14]
                , (TextView) bindings[15]
                , (MaterialToolbar) bindings[16]
        );
        // Tags the root with this binding so that DataBindingUtil.getBinding on the root finds
        // this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLoginPresenter(@Nullable LoginViewModel value) {
        // The field is written before the lock is taken. Only the bit 0x1 that marks the view
        // model as changed is set under the lock.
        this.loginPresenter = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Asks the library to schedule executeBindings instead of running it on this call.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false, so no variable can be set by id here; the view model is set through
        // setLoginPresenter.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction, or after any setter call, until executeBindings clears
            // the mask.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the whole mask with the full-rebind bit instead of OR-ing it in, so any bit
            // set before is dropped.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Super was given 0 observed fields, so no field change ever leads to a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Because the mask is cleared under the same lock the setters use, a setter that runs
            // after this point sets its bit again and gets a rebind of its own.
            mDirtyFlags = 0;
        }
    }
}
