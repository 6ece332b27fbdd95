/*
 * Data binding for the attachment-scan status row. setMessage (or bindViewModelA) stores the text,
 * marks a dirty bit and asks for a rebind. executeBindings later takes and clears the flags under
 * the same lock and writes the text into statusText.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;

/**
 * Binding of scan_status_layout.xml. The attachment-scan status of a message.
 */
public class ScanStatusLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; the constructor reads
        // slots 1 and 2 as statusIcon and statusText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_icon, 1);
        sViewsWithIds.put(R.id.status_text, 2);
    }

    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView statusText;
    @Nullable
    private String mMessage;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public ScanStatusLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of that array, covering slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ScanStatusLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields, which is why onFieldChange never reports a
        // change.
        super(bindingComponent, root, 0);
        this.statusIcon = (ImageView) bindings[1];
        this.statusText = (TextView) bindings[2];
        setRootTag(root);
        // Makes the first executeBindings write the text even if setMessage is never called.
        invalidateAll();
    }

    @NonNull
    public static ScanStatusLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scan_status_layout, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return new ScanStatusLayoutBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ScanStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScanStatusLayoutBinding bind(@NonNull View view) {
        // Reuses the binding already tagged on the view, so one view is not bound twice.
        ScanStatusLayoutBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new ScanStatusLayoutBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setMessage(@Nullable String message) {
        this.mMessage = message;
        synchronized (this) {
            // executeBindings reads and clears the flags under this same lock, so a change made
            // during a rebind is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        // 24 is the variable id that setVariable also maps to message.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /** The message row's model: the layout says its attachments are scanned, on a plan that scans them. */
    public void bindViewModelA(@Nullable MessageItemViewModel viewModel) {
        // A null model, or one that is not scanned, gives null, which empties the text.
        setMessage(viewModel != null && viewModel.isScanned() ? getRoot().getResources().getString(R.string.attachments_scanned) : null);
    }

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (24 == variableId) {
            setMessage((String) variable);
        } else {
            // Returning false tells the caller this layout has no variable with that id.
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
            // Replaces any pending bits; the result is still nonzero, so a full rebind follows.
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
            mDirtyFlags = 0;
        }
        String message = mMessage;
        // Any dirty bit (0x1 or 0x2) rewrites the text.
        if (dirtyFlags != 0) {
            statusText.setText(message);
        }
    }
}
