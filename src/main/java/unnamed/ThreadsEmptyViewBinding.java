/*
 * Binds the empty-folder layout, a picture and a text that show together only when a text is set
 * and loading is off. Each setter stores its value, marks mDirtyFlags and requests a rebind.
 * executeBindings later clears the flags under the lock and applies the stored values to both
 * views at once. The binding is tagged on its root view, so bind() on a view that already has one
 * returns that instance.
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
 * Binding of threads_empty_view.xml. Shown when a folder holds no conversation.
 */
public class ThreadsEmptyViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The views found by id fill slots 1 and 2 of the three-slot array that mapBindings
        // returns, and the private constructor casts those two slots to the image and the text
        // view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.empty_text_view, 2);
    }

    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView emptyTextView;
    @Nullable
    private String mEmptyText;
    /** While the folder is still loading, or holds threads (no text), neither the picture nor the text shows. */
    private boolean mEmptyLoading;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public ThreadsEmptyViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ThreadsEmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange has nothing to react to and returns
        // false.
        super(bindingComponent, root, 0);
        this.image = (ImageView) bindings[1];
        this.emptyTextView = (TextView) bindings[2];
        // Tagging the root is what lets DataBindingUtil.getBinding in bind() find this instance
        // later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings runs, and with no text yet it hides
        // both views.
        invalidateAll();
    }

    @NonNull
    public static ThreadsEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.threads_empty_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ThreadsEmptyViewBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ThreadsEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThreadsEmptyViewBinding bind(@NonNull View view) {
        ThreadsEmptyViewBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new ThreadsEmptyViewBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setEmptyText(@Nullable String emptyText) {
        this.mEmptyText = emptyText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 12 is the same id that setVariable accepts for the text.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public String getEmptyText() {
        return mEmptyText;
    }

    public void setEmptyLoading(boolean emptyLoading) {
        this.mEmptyLoading = emptyLoading;
        synchronized (this) {
            // Uses the same bit 0x1 as the text; any set bit reruns the whole update anyway.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (12 == variableId) {
            setEmptyText((String) variable);
        } else {
            // False tells the caller that this layout has no variable with that id.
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
            // The flags are read and cleared together under the lock, so a setter that runs after
            // this point marks a new pass instead of being lost.
            mDirtyFlags = 0;
        }
        String emptyText = mEmptyText;
        if (dirtyFlags != 0) {
            // A null text leaves the old text in place, but the check below hides the view in that
            // case.
            if (emptyText != null) {
                emptyTextView.setText(emptyText);
            }
            // For example, text "No mail" with loading off gives VISIBLE. The same text while
            // loading gives GONE for both views, and so does no text at all.
            int visibility = mEmptyLoading || emptyText == null ? View.GONE : View.VISIBLE;
            image.setVisibility(visibility);
            emptyTextView.setVisibility(visibility);
        }
    }
}
