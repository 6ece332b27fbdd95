/*
 * Binds the header over a mail list. setTitle stores the folder name, marks the dirty flags and
 * schedules a rebind, and executeBindings copies the name into the folder name view. Only the
 * title is bound: the unread count view is exposed as a field, and its text is set by whoever
 * holds the binding. bind() reuses the binding already tagged on a view instead of building a
 * second one.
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
import email.titan.app.R;

/**
 * Binding of threads_utility_layout.xml. The folder name and unread count over a mail list.
 */
public class ThreadsUtilityLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two views fill slots 1 and 2 of the three-slot array that the private constructor
        // reads.
        sViewsWithIds.put(R.id.folder_name, 1);
        sViewsWithIds.put(R.id.unread_count, 2);
    }

    @NonNull
    public final TextView folderName;
    @NonNull
    public final TextView unreadCount;
    @Nullable
    private String mTitle;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public ThreadsUtilityLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ThreadsUtilityLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.folderName = (TextView) bindings[1];
        this.unreadCount = (TextView) bindings[2];
        // Without the root tag, bind() on this view would not find this instance and would build
        // another one.
        setRootTag(root);
        // Sets the full-rebind bit so the first pass writes the title, which is still null at that
        // point.
        invalidateAll();
    }

    @NonNull
    public static ThreadsUtilityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.threads_utility_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ThreadsUtilityLayoutBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ThreadsUtilityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThreadsUtilityLayoutBinding bind(@NonNull View view) {
        ThreadsUtilityLayoutBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new ThreadsUtilityLayoutBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 33 is the id that setVariable maps to the title.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (33 == variableId) {
            setTitle((String) variable);
        } else {
            // Any id other than 33 is not a variable of this layout, and returning false tells the
            // caller it was not taken.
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
            // Replaces the flags instead of adding a bit, so the -1 set at construction is cleared
            // here.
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
            // Taking and clearing the flags under the lock means a setTitle that lands after this
            // point marks another pass.
            mDirtyFlags = 0;
        }
        String title = mTitle;
        if (dirtyFlags != 0) {
            // Runs for any dirty bit, and a null title clears the text.
            folderName.setText(title);
        }
    }
}
