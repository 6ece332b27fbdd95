/*
 * Binds one row of a message's tracking list. setItem stores any object, marks the dirty flags and
 * schedules a rebind, and executeBindings writes that object's toString() into the message view.
 * The icon and time views are found and exposed as fields, but the binding itself sets nothing on
 * them. bind() returns the binding already tagged on the view when there is one.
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
 * Binding of tracked_info_item_view.xml. One tracking event of a message.
 */
public class TrackedInfoItemViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.message, 2);
        // The three views fill slots 1 to 3 of the four-slot array that mapBindings returns,
        // matching the casts in the private constructor.
        sViewsWithIds.put(R.id.time_text, 3);
    }

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView timeText;
    @Nullable
    private Object mItem;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public TrackedInfoItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TrackedInfoItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so onFieldChange has nothing to react to and returns false.
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.message = (TextView) bindings[2];
        this.timeText = (TextView) bindings[3];
        // The root tag is what bind() looks up through DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static TrackedInfoItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tracked_info_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new TrackedInfoItemViewBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static TrackedInfoItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrackedInfoItemViewBinding bind(@NonNull View view) {
        TrackedInfoItemViewBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new TrackedInfoItemViewBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setItem(@Nullable Object item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 22 is the id that setVariable accepts for the item.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public Object getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (22 == variableId) {
            // Any object is taken without a cast, since the item is declared as Object.
            setItem(variable);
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
            // Sets only the full-rebind bit, overwriting the -1 set at construction.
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
            // The flags are read and reset in one locked step, so a setItem after this point sets
            // a bit again and gets its own pass.
            mDirtyFlags = 0;
        }
        Object item = mItem;
        if (dirtyFlags != 0) {
            // For example, a TrackedActivity set as the item would show its
            // "TrackInfo(trackId=...)" text, and a null item clears the message.
            message.setText(item == null ? null : item.toString());
        }
    }
}
