/*
 * Ties the conversation screen of message_activity to its toolbar, subject, message list, progress
 * bar, snackbar container and Compose view, and holds one view model variable. setViewModel and
 * invalidateAll mark mDirtyFlags and request a rebind. executeBindings only takes and clears those
 * flags and writes to no view. The screen's code therefore fills these views through the public
 * fields.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import email.titan.app.R;

/**
 * Binding of message_activity.xml. One conversation: subject, the list of its messages and a
 * snackbar host.
 */
public class MessageActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers 1 to 6 are the slots the constructor casts, one per view listed.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.subject, 2);
        sViewsWithIds.put(R.id.message_list, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.snackbar_container, 5);
        sViewsWithIds.put(R.id.compose_view, 6);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView subject;
    @NonNull
    public final RecyclerView messageList;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final CoordinatorLayout snackbarContainer;
    @NonNull
    public final ComposeView composeView;
    @Nullable
    private MessageActivityViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public MessageActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array length of 7 covers slot 6, the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MessageActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.subject = (TextView) bindings[2];
        this.messageList = (RecyclerView) bindings[3];
        this.progressBar = (ProgressBar) bindings[4];
        this.snackbarContainer = (CoordinatorLayout) bindings[5];
        this.composeView = (ComposeView) bindings[6];
        // The root tag lets bind return this same instance for the view later.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_activity, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true, since addView is called
            // on it.
            parent.addView(root);
        }
        return new MessageActivityBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageActivityBinding bind(@NonNull View view) {
        // Reuses a binding already attached to the view rather than creating a second one.
        MessageActivityBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new MessageActivityBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable MessageActivityViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public MessageActivityViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            // The cast throws ClassCastException when id 34 arrives with an object of another
            // type; other ids return false.
            setViewModel((MessageActivityViewModel) variable);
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
            // Setting 0x2 leaves hasPendingBindings true until the next executeBindings pass
            // clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, matching the 0 passed to super in the constructor.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Clearing under the lock is all that happens, so a pass only makes hasPendingBindings
        // false. Setting the view model changes no view content.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
