/*
 * Holds one row of the move-to-folder list. It finds the icon and name views in the inflated row,
 * keeps a FolderInfo and a MoveToFolderItemClickListener, and on each rebind copies the folder's
 * image and name into the views and wires a tap on the row to the listener. The setters only
 * record a value and set a dirty bit. The views change later, in executeBindings, which the base
 * class runs after requestRebind.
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
 * Binding of move_to_folder_item_view.xml. One folder to move a conversation to.
 */
public class MoveToFolderItemViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These indexes are slots in the array that mapBindings fills. The private constructor
        // reads icon from slot 1 and name from slot 2, so the two places must change together, and
        // the count 3 passed to mapBindings must stay above the highest slot.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.name, 2);
    }

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;
    @Nullable
    private FolderInfo mItem;
    @Nullable
    private MoveToFolderItemClickListener mListener;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public MoveToFolderItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MoveToFolderItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.name = (TextView) bindings[2];
        setRootTag(root);
        // Marks everything dirty so that the first pass fills the views even if no setter is ever
        // called.
        invalidateAll();
    }

    @NonNull
    public static MoveToFolderItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.move_to_folder_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MoveToFolderItemViewBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static MoveToFolderItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoveToFolderItemViewBinding bind(@NonNull View view) {
        // setRootTag in the constructor tags the root with its binding, so binding the same view
        // twice returns the first binding rather than laying a second one over the same views.
        MoveToFolderItemViewBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new MoveToFolderItemViewBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setItem(@Nullable FolderInfo item) {
        this.mItem = item;
        synchronized (this) {
            // Item and listener share bit 0x1. This doesn't change the result, because
            // executeBindings redoes everything whenever any bit is set.
            mDirtyFlags |= 0x1L;
        }
        // 22 is the id that setVariable routes to setItem, so observers of this binding hear about
        // the new item under that id.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public FolderInfo getItem() {
        return mItem;
    }

    /** Told of a tap on the row, with the row's folder. */
    public void setListener(@Nullable MoveToFolderItemClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (22 == variableId) {
            setItem((FolderInfo) variable);
        } else if (23 == variableId) {
            setListener((MoveToFolderItemClickListener) variable);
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
            // The flags are read and cleared under the lock. A setter that runs during this pass
            // sets a fresh bit and so asks for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FolderInfo item = mItem;
        if (dirtyFlags != 0) {
            // With no item, the icon and name keep what they showed before, and only the click
            // handler below is cleared.
            if (item != null) {
                icon.setImageDrawable(item.getImageResource());
                name.setText(item.getResourceBasedName());
            }
            MoveToFolderItemClickListener listener = mListener;
            // The lambda captures this pass's item and listener, so a tap after a new setItem but
            // before the next rebind still reports the old folder. Example: setItem(f) and
            // setListener(l) leave the flags at 0x1; the pass shows f's image and name, and a tap
            // calls l.onItemClick(f.getFolder()).
            getRoot().setOnClickListener(listener == null || item == null ? null : v -> listener.onItemClick(item.getFolder()));
        }
    }
}
