/*
 * Holds the three views of the reset-password help layout, which are found once through a table
 * from view id to binding slot. The layout binds no variables, so nothing is ever written into
 * these views. The constructors map the root's views, tag the root with this binding and mark it
 * dirty. invalidateAll then schedules a rebind, and executeBindings just clears the flags.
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

/**
 * Binding of base_reset_password_helper.xml. Help when a password can't be reset from the app:
 * title and a message with a support link.
 */
public class BaseResetPasswordHelperBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each view id maps to a slot in the array that mapBindings fills. The private constructor
        // reads slots 1 to 3 back into the fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.message_text, 3);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public BaseResetPasswordHelperBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 makes the array large enough to hold index 3, the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BaseResetPasswordHelperBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.messageText = (TextView) bindings[3];
        // Tagging the root lets bind find this binding again through DataBindingUtil.getBinding
        // instead of building a second one.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static BaseResetPasswordHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added afterwards. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.base_reset_password_helper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new BaseResetPasswordHelperBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static BaseResetPasswordHelperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseResetPasswordHelperBinding bind(@NonNull View view) {
        // Reuses the binding already tagged on the view, so binding the same view twice returns
        // the same object.
        BaseResetPasswordHelperBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new BaseResetPasswordHelperBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind is pending. Once executeBindings clears the flags,
            // this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before the rebind is requested, so the scheduled pass finds it set.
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
        // The flags are read and cleared together under the lock, so a concurrent invalidateAll is
        // not lost between the two steps.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
