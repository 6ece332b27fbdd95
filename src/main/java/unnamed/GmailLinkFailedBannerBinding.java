/*
 * Binds gmail_link_failed_banner.xml to a ThreadListViewModel, and its only effect is the retry
 * button's click handler. setViewModel marks bit 0x1 and requests a rebind. executeBindings then
 * swaps the dirty bits for zero under the lock and, if any were set, points retry at the model's
 * syncGmail. The message text view is looked up but left as the layout gives it.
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
import com.google.android.material.button.MaterialButton;
import email.titan.app.R;

/**
 * Binding of gmail_link_failed_banner.xml. A banner that linking Gmail failed.
 */
public class GmailLinkFailedBannerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 1 and 2 must match the bindings[] reads in the private constructor.
        sViewsWithIds.put(R.id.message_text, 1);
        sViewsWithIds.put(R.id.retry_button, 2);
    }

    @NonNull
    public final TextView messageText;
    @NonNull
    public final MaterialButton retryButton;
    @Nullable
    private ThreadListViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public GmailLinkFailedBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover every index in sViewsWithIds, up to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private GmailLinkFailedBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.messageText = (TextView) bindings[1];
        this.retryButton = (MaterialButton) bindings[2];
        setRootTag(root);
        // Starts with flags 0x2, so the first executeBindings runs even without a view model, and
        // then retry gets no listener.
        invalidateAll();
    }

    @NonNull
    public static GmailLinkFailedBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gmail_link_failed_banner, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return new GmailLinkFailedBannerBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static GmailLinkFailedBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GmailLinkFailedBannerBinding bind(@NonNull View view) {
        GmailLinkFailedBannerBinding existing = DataBindingUtil.getBinding(view);
        // Returns the binding already recorded on the view, if there is one, so repeated calls
        // share the same view model and flags.
        return existing != null ? existing : new GmailLinkFailedBannerBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable ThreadListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 34 is the one variable this binding takes, and setVariable forwards it to this
        // setter.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public ThreadListViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            // The cast throws ClassCastException when id 34 comes with an object that isn't a
            // ThreadListViewModel. A null passes the cast and clears the listener on the next
            // pass.
            setViewModel((ThreadListViewModel) variable);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags in one locked step means that a setViewModel arriving
            // during this pass sets a fresh bit and gets a pass of its own.
            mDirtyFlags = 0;
        }
        ThreadListViewModel viewModel = mViewModel;
        if (dirtyFlags != 0) {
            // The lambda captures the local viewModel read above, so a later setViewModel leaves
            // this listener in place until the next pass. A null model removes the listener, so
            // retry then does nothing.
            retryButton.setOnClickListener(viewModel != null ? v -> viewModel.syncGmail() : null);
        }
    }
}
