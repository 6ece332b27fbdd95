/*
 * Data binding for a loading row: mapBindings finds the spinner and text views, and one String
 * variable, message, is written into the text view. Setting the message marks a dirty bit and
 * requests a rebind. executeBindings later takes and clears the bits under the same lock and
 * copies the current message into the view. bind returns the binding already tagged on a view, so
 * a view keeps a single binding.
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
import email.titan.app.R;

/**
 * Binding of layout_loading_text.xml. A progress spinner beside a text.
 */
public class LayoutLoadingTextBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to its slot in the array mapBindings returns: progress_bar to 1, text to 2.
        // Slot 0 is the root, hence the count of 3 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.text, 2);
    }

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView text;
    @Nullable
    private String mMessage;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public LayoutLoadingTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutLoadingTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.progressBar = (ProgressBar) bindings[1];
        this.text = (TextView) bindings[2];
        // Tags the root so that DataBindingUtil.getBinding, used by bind, finds this binding
        // again.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutLoadingTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still gives the root layout params from it.
        // Attaching is done separately with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_loading_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutLoadingTextBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static LayoutLoadingTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoadingTextBinding bind(@NonNull View view) {
        LayoutLoadingTextBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new LayoutLoadingTextBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setMessage(@Nullable String message) {
        this.mMessage = message;
        synchronized (this) {
            // Bit 0x1 tracks message; the id 24 passed on is the same one setVariable accepts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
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
            // Assigns rather than ORs: 0x2 alone is enough, since executeBindings only tests
            // whether any bit is set.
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
        // Either the message bit or the full-rebind bit leads here. Right after construction the
        // flags are 0x2, so the first pass writes the message even while it is still null, which
        // TextView shows as empty text.
        if (dirtyFlags != 0) {
            text.setText(message);
        }
    }
}
