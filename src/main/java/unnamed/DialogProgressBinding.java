/*
 * Ties the four views of dialog_progress.xml to fields and holds one variable, a
 * DownloadViewModel. A binding comes from inflate, which builds the view tree, or from bind, which
 * wraps a tree that already exists. setViewModel and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits, and hasPendingBindings
 * reports whether any are still set.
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
import email.titan.app.R;
import to.go.bratanix.attachments.DownloadViewModel;

/**
 * Binding of dialog_progress.xml. Progress of opening an attachment, with a cancel button.
 */
public class DialogProgressBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives each view id its slot in the bindings array, from progress_title at 1 to
        // cancel_button at 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_title, 1);
        sViewsWithIds.put(R.id.progress_message, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.cancel_button, 4);
    }

    @NonNull
    public final TextView progressTitle;
    @NonNull
    public final TextView progressMessage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final MaterialButton cancelButton;
    @Nullable
    private DownloadViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public DialogProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the highest mapped index, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        this.progressTitle = (TextView) bindings[1];
        this.progressMessage = (TextView) bindings[2];
        this.progressBar = (ProgressBar) bindings[3];
        this.cancelButton = (MaterialButton) bindings[4];
        setRootTag(root);
        // Replaces the starting -1 with the full-rebind bit 0x2, so a new binding has one pending
        // pass.
        invalidateAll();
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only supplies layout parameters. When attachToParent
        // is true, the view is added by hand below, and parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogProgressBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProgressBinding bind(@NonNull View view) {
        // Calling bind twice on the same view returns the binding already tagged on it.
        DialogProgressBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new DialogProgressBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable DownloadViewModel viewModel) {
        // The field is set outside the lock. Only dirty bit 0x1 is set under it; then variable 34
        // is announced and a rebind is scheduled.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public DownloadViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 34 is the only id taken. Any other id returns false, so the caller knows the variable
        // was not set.
        if (34 == variableId) {
            setViewModel((DownloadViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // For example, after setViewModel the flags are 0x1, so this returns true until
            // executeBindings sets them to 0.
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
            // The flags are read and zeroed under the same lock the setters use. A bit set after
            // the swap stays for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
