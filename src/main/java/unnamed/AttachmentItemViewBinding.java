/*
 * Inflates or attaches to the attachment row layout, keeps its five views at the slots listed in
 * sViewsWithIds, and writes an UploadFileItem into them. Callers hand over the item and the
 * listener through setItem and setListener, or through setVariable with ids 22 and 23. Each setter
 * marks a dirty bit and requests a rebind, and the later pass in executeBindings reads both fields
 * together. The row's click handlers come from the listener only when it is an
 * AttachmentItemListener.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;
import to.go.bratanix.composer.ProgressView;

/**
 * Binding of attachment_item_view.xml. One attachment of a draft or of a feedback mail: icon,
 * name, size and upload progress.
 */
public class AttachmentItemViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; the constructor reads
        // slots 1 to 5, and the count of 6 passed there leaves room for them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.file_icon, 1);
        sViewsWithIds.put(R.id.file_name, 2);
        sViewsWithIds.put(R.id.file_size, 3);
        sViewsWithIds.put(R.id.upload_progress, 4);
        sViewsWithIds.put(R.id.remove_button, 5);
    }

    @NonNull
    public final ImageView fileIcon;
    @NonNull
    public final TextView fileName;
    @NonNull
    public final TextView fileSize;
    @NonNull
    public final ProgressView uploadProgress;
    @NonNull
    public final ImageButton removeButton;
    @Nullable
    private Object mItem;
    @Nullable
    private Object mListener;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public AttachmentItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AttachmentItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed fields, so nothing here is watched for changes and onFieldChange
        // always answers false.
        super(bindingComponent, root, 0);
        this.fileIcon = (ImageView) bindings[1];
        this.fileName = (TextView) bindings[2];
        this.fileSize = (TextView) bindings[3];
        this.uploadProgress = (ProgressView) bindings[4];
        this.removeButton = (ImageButton) bindings[5];
        // Tags the root so DataBindingUtil.getBinding finds this object again, which bind relies
        // on to reuse it rather than build a second binding.
        setRootTag(root);
        // Starts with a full rebind so the views are written on the first pass, even if no
        // variable has been set yet.
        invalidateAll();
    }

    @NonNull
    public static AttachmentItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the binding is built first; when attachToParent is true
        // the parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.attachment_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AttachmentItemViewBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static AttachmentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttachmentItemViewBinding bind(@NonNull View view) {
        AttachmentItemViewBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new AttachmentItemViewBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setItem(@Nullable Object item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 22 is the item's variable id, the same one setVariable dispatches on.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public Object getItem() {
        return mItem;
    }

    public void setListener(@Nullable Object listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Nullable
    public Object getListener() {
        return mListener;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other id, so the caller learns this layout has no such variable.
        if (22 == variableId) {
            setItem(variable);
        } else if (23 == variableId) {
            setListener(variable);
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
            // Replaces the item and listener bits rather than adding to them; executeBindings
            // treats any nonzero value alike, so a full rebind still covers them.
            mDirtyFlags = 0x4L;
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
            // Flags are read and cleared under the lock, so a setter called during this pass marks
            // a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object item = mItem;
        Object listener = mListener;
        if (dirtyFlags != 0) {
            if (item instanceof UploadFileItem) {
                UploadFileItem file = (UploadFileItem) item;
                fileIcon.setImageResource(file.getIcon());
                fileName.setText(file.getFileName());
                fileSize.setText(file.getFileSizeText());
                // The remove button and the progress view follow the item's flags: a picked file
                // not yet uploaded (toPendingUploadFileItem sets isUploading and showCancelIcon
                // true) shows both, and an uploaded file with showCancelIcon false shows neither.
                removeButton.setVisibility(file.shouldShowCancelIcon() ? View.VISIBLE : View.GONE);
                uploadProgress.setVisibility(file.isUploading() ? View.VISIBLE : View.GONE);
                // The composer's rows report their remove button, taps and long presses.
                if (listener instanceof AttachmentItemListener) {
                    AttachmentItemListener rowListener = (AttachmentItemListener) listener;
                    // Each handler captures the item of this pass, so a tap reports the file bound
                    // at that time, and a later rebind replaces the handlers.
                    removeButton.setOnClickListener(v -> rowListener.onRemove(file));
                    getRoot().setOnClickListener(v -> rowListener.onClick(v, file));
                    getRoot().setOnLongClickListener(v -> rowListener.onLongClick(file));
                }
            } else {
                // Any other item only sets the name, to its text or to nothing for null; the icon,
                // size, visibilities and click handlers keep what they already had.
                fileName.setText(item == null ? null : item.toString());
            }
        }
    }
}
