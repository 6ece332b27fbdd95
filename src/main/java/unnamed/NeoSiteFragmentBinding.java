/*
 * Finds the site tab's toolbar, web view and back button, and keeps a NeoSiteFragmentViewModel
 * given through setViewModel or setVariable. Setting the view model sets bit 0x1 and asks for a
 * rebind. executeBindings only clears the flags, though, so the view model reaches no view through
 * this binding, and the views are driven by whatever code holds these fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import email.titan.app.R;
import unnamed.NeoSiteFragmentViewModel;

/**
 * Binding of neo_site_fragment.xml. The site tab: a web view of the site with a back button.
 */
public class NeoSiteFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.webview, 2);
        // The constructor reads toolbar, webview and fabBack from slots 1, 2 and 3, which is why
        // mapBindings is given a count of 4.
        sViewsWithIds.put(R.id.fab_back, 3);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final WebView webview;
    @NonNull
    public final ImageButton fabBack;
    @Nullable
    private NeoSiteFragmentViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public NeoSiteFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NeoSiteFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.webview = (WebView) bindings[2];
        this.fabBack = (ImageButton) bindings[3];
        setRootTag(root);
        // Leaves a pass pending from the start, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    @NonNull
    public static NeoSiteFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.neo_site_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NeoSiteFragmentBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static NeoSiteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NeoSiteFragmentBinding bind(@NonNull View view) {
        NeoSiteFragmentBinding existing = DataBindingUtil.getBinding(view);
        // Because the constructor tags the root, a second bind on the same view returns this
        // binding rather than making a new one.
        return existing != null ? existing : new NeoSiteFragmentBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable NeoSiteFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 34 is the id that setVariable routes to setViewModel, so observers of this binding hear
        // about the change under that id.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public NeoSiteFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A value of another type under id 34 fails the cast with a ClassCastException. Every
        // other id returns false without changing anything.
        if (34 == variableId) {
            setViewModel((NeoSiteFragmentViewModel) variable);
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
            // 0x2 is the bit just above the view model's 0x1 and marks everything for the next
            // pass.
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
            // Only the flags are reset here, and no view is touched.
            mDirtyFlags = 0;
        }
    }
}
