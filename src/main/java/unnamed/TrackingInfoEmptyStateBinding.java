/*
 * Binds the empty state shown for a tracked mail's activity: an image, a status text and a
 * progress bar, with the text and the bar driven by setStatusText and setVisible. Each setter
 * stores its value, sets its own bit in mDirtyFlags under the binding's lock and asks for a
 * rebind. executeBindings later takes and clears the flags and pushes both values to the views.
 * The view fields are found once, through the id-to-slot table built in the static block, when
 * inflate or bind creates the binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;

/**
 * Binding of tracking_info_empty_state.xml. Shown when a tracked mail has no activity yet.
 */
public class TrackingInfoEmptyStateBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives each view id its slot in the array that mapBindings fills, which is why the
        // constructor asks for 4 slots to reach slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.status_text_view, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
    }

    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView statusTextView;
    @NonNull
    public final ProgressBar progressBar;
    @Nullable
    private String mStatusText;
    @Nullable
    private Boolean mVisible;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public TrackingInfoEmptyStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TrackingInfoEmptyStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.image = (ImageView) bindings[1];
        this.statusTextView = (TextView) bindings[2];
        this.progressBar = (ProgressBar) bindings[3];
        setRootTag(root);
        // Replaces the -1 the flags start with by the full-rebind bit 0x4 and schedules the first
        // pass, which sets a null text and hides the bar because visible is still null.
        invalidateAll();
    }

    @NonNull
    public static TrackingInfoEmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tracking_info_empty_state, parent, false);
        if (attachToParent) {
            // The layout is inflated unattached and added here so its layout params still come
            // from parent; passing true for attachToParent needs a non-null parent.
            parent.addView(root);
        }
        return new TrackingInfoEmptyStateBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static TrackingInfoEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrackingInfoEmptyStateBinding bind(@NonNull View view) {
        TrackingInfoEmptyStateBinding existing = DataBindingUtil.getBinding(view);
        // getBinding returns the binding that setRootTag stored on the view, so binding the same
        // view twice gives back one object instead of mapping its children again.
        return existing != null ? existing : new TrackingInfoEmptyStateBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setStatusText(@Nullable String statusText) {
        this.mStatusText = statusText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public String getStatusText() {
        return mStatusText;
    }

    public void setVisible(@Nullable Boolean visible) {
        this.mVisible = visible;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Nullable
    public Boolean getVisible() {
        return mVisible;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            dirtyFlags = mDirtyFlags;
            // The flags are read and zeroed together under the lock, so a setter that runs while
            // the views are updated sets its bit again and causes another pass instead of being
            // lost.
            mDirtyFlags = 0;
        }
        String statusText = mStatusText;
        Boolean visible = mVisible;
        // Any dirty bit rebinds both views: after setStatusText alone the flags are 0x1, and the
        // bar's visibility is still set again. A null or false visible gives GONE, so the bar
        // takes no space.
        if (dirtyFlags != 0) {
            statusTextView.setText(statusText);
            progressBar.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
        }
    }
}
