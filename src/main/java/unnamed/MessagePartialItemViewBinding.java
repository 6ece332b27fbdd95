/*
 * Holds the four views of a collapsed message row, found once by their ids when the binding is
 * built, plus the view model set on it. Setting the view model or invalidating marks dirty bits
 * and schedules a rebind, and executeBindings later takes and clears those bits under the object's
 * lock. inflate and bind are the ways in, and bind reuses a binding already attached to the view.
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
 * Binding of message_partial_item_view.xml. A collapsed message of a conversation: sender, snippet
 * and date.
 */
public class MessagePartialItemViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to its slot in the array mapBindings fills. Slot 0 is the root, so the four
        // views take slots 1 to 4 and the array size passed below is 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.sender, 2);
        sViewsWithIds.put(R.id.snippet, 3);
        sViewsWithIds.put(R.id.date, 4);
    }

    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView sender;
    @NonNull
    public final TextView snippet;
    @NonNull
    public final TextView date;
    @Nullable
    private Object mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public MessagePartialItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MessagePartialItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields the binding watches, so onFieldChange never has
        // a field to react to.
        super(bindingComponent, root, 0);
        this.avatar = (ImageView) bindings[1];
        this.sender = (TextView) bindings[2];
        this.snippet = (TextView) bindings[3];
        this.date = (TextView) bindings[4];
        // Tags the root with this binding, so DataBindingUtil.getBinding in bind returns it
        // instead of building a second binding for the same view.
        setRootTag(root);
        // Marks everything dirty so the first pass binds in full.
        invalidateAll();
    }

    @NonNull
    public static MessagePartialItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and added by hand afterwards, so attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.message_partial_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MessagePartialItemViewBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static MessagePartialItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagePartialItemViewBinding bind(@NonNull View view) {
        MessagePartialItemViewBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new MessagePartialItemViewBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 34 is the same variable id that setVariable accepts; listeners hear of the change before
        // the rebind is scheduled.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            setViewModel(variable);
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
            // Replaces any pending bits with the full-rebind bit instead of adding to them.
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
            // Read and cleared together under the lock, so a change that arrives during the pass
            // sets fresh bits and brings another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
