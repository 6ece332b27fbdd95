/*
 * Binds godaddy_login_fragment.xml, holding the toolbar, the web view and a reference to an
 * SsoLoginFragment. The fragment can be set only through setFragment, because setVariable accepts
 * no id. executeBindings writes no view; it only clears the dirty bits that setFragment and
 * invalidateAll raise. Callers reach the views through the public fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import email.titan.app.R;
import to.go.bratanix.login.SsoLoginFragment;

/**
 * Binding of godaddy_login_fragment.xml. Web sign-in: a toolbar over the web view that shows the
 * sign-in page.
 */
public class GodaddyLoginFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        // Must match bindings[1] and bindings[2] in the private constructor.
        sViewsWithIds.put(R.id.web_view, 2);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final WebView webView;
    @Nullable
    private SsoLoginFragment mFragment;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public GodaddyLoginFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover the largest index in sViewsWithIds, which is 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private GodaddyLoginFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.webView = (WebView) bindings[2];
        setRootTag(root);
        // Sets the flags to 0x2, so hasPendingBindings reports true until the first pass clears
        // them.
        invalidateAll();
    }

    @NonNull
    public static GodaddyLoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.godaddy_login_fragment, parent, false);
        // attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return new GodaddyLoginFragmentBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static GodaddyLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GodaddyLoginFragmentBinding bind(@NonNull View view) {
        GodaddyLoginFragmentBinding existing = DataBindingUtil.getBinding(view);
        // Reuses the binding already tagged on the view, so a second bind returns the same
        // fragment reference.
        return existing != null ? existing : new GodaddyLoginFragmentBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setFragment(@Nullable SsoLoginFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Marks bit 0x1 and schedules a pass; observers of this binding get no property-change
        // notice.
        super.requestRebind();
    }

    @Nullable
    public SsoLoginFragment getFragment() {
        return mFragment;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is refused, so a generic setVariable call cannot set the fragment; setFragment
        // is the only way to set it.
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
            // Clearing the flags is the whole pass: no view depends on the fragment, so
            // hasPendingBindings turns false and nothing on screen changes.
            mDirtyFlags = 0;
        }
    }
}
