/*
 * Finds the toolbar and the frame of the sign-in screen in the inflated layout and exposes them as
 * fields. It binds no variables, so its rebind pass only clears the dirty flags and changes no
 * view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import email.titan.app.R;

/**
 * Binding of neo_login_activity.xml. The sign-in screen of the site product: a toolbar over the
 * frame the sign-in fragments go in.
 */
public class NeoLoginActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        // The private constructor reads toolbar from slot 1 and loginActivityFrame from slot 2 of
        // the array mapBindings fills. The count 3 must stay above the highest slot.
        sViewsWithIds.put(R.id.login_activity_frame, 2);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final FrameLayout loginActivityFrame;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public NeoLoginActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NeoLoginActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.loginActivityFrame = (FrameLayout) bindings[2];
        setRootTag(root);
        // With no variables, invalidating here only leaves one pending pass, which executeBindings
        // clears.
        invalidateAll();
    }

    @NonNull
    public static NeoLoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent and false takes layout params from the parent without attaching;
        // the root is added to the parent only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.neo_login_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NeoLoginActivityBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static NeoLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NeoLoginActivityBinding bind(@NonNull View view) {
        NeoLoginActivityBinding existing = DataBindingUtil.getBinding(view);
        // setRootTag in the constructor tags the root, so binding the same view again returns the
        // existing binding.
        return existing != null ? existing : new NeoLoginActivityBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so a caller that tries to set a variable learns it wasn't
        // taken.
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
            // 0x1 is the only bit this binding has, since there are no variable bits below it.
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
            // Clearing the flags is all this pass does, and afterwards hasPendingBindings returns
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
