/*
 * Binds the full-message layout: at construction it looks up the toolbar, progress bar, web view
 * and Compose view by id, tags the root so later bind calls reuse the same binding, and schedules
 * a first rebind. Setting the view model marks dirty bit 0x1, announces variable 34 and requests a
 * rebind. executeBindings later takes and clears the bits under the same lock the setters use.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import email.titan.app.R;
import to.go.bratanix.message.viewFullMessage.ViewFullMessageViewModel;

/**
 * Binding of view_full_msg.xml. A long message shown whole in a web view, with a loading bar.
 */
public class ViewFullMsgBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to its slot in the array that mapBindings fills; slots 1 to 4 become the
        // four view fields below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.webview, 3);
        sViewsWithIds.put(R.id.compose_view, 4);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final WebView webview;
    @NonNull
    public final ComposeView composeView;
    @Nullable
    private ViewFullMessageViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public ViewFullMsgBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots, one more than the highest index in sViewsWithIds; slot 0 is not
        // read by this class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ViewFullMsgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.progressBar = (ProgressBar) bindings[2];
        this.webview = (WebView) bindings[3];
        this.composeView = (ComposeView) bindings[4];
        // Tagging the root lets DataBindingUtil.getBinding find this binding, so bind() on the
        // same view returns it instead of making a second one.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ViewFullMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_full_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ViewFullMsgBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ViewFullMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewFullMsgBinding bind(@NonNull View view) {
        ViewFullMsgBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new ViewFullMsgBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable ViewFullMessageViewModel viewModel) {
        this.mViewModel = viewModel;
        // Flags change under the same lock that executeBindings uses to read and clear them, so a
        // bit set during a rebind is kept for the next one.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public ViewFullMessageViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 34 is this layout's only variable id; any other id returns false so the caller can tell
        // the variable does not belong here.
        if (34 == variableId) {
            setViewModel((ViewFullMessageViewModel) variable);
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
            // Assigns rather than ORs, so a pending 0x1 is replaced by the full-rebind bit 0x2.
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
            // The snapshot and the clear happen in one locked step, so hasPendingBindings turns
            // false exactly when a rebind has taken the bits.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
