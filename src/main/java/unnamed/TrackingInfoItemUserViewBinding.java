/*
 * Binds one participant row of the tracking list, with avatar, name and email views, from an item
 * and an isVisible flag. Values come in through setItem and setIsVisible, or through setVariable
 * with ids 22 and 21. Each setter stores the value, sets its dirty bit, notifies that id and
 * requests a rebind. executeBindings then reads the item as an EmailAddress, writes its email and
 * name, and hides the name unless isVisible is true.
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
 * Binding of tracking_info_item_user_view.xml. The person a group of tracking events belongs to.
 */
public class TrackingInfoItemUserViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.email, 3);
    }

    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView email;
    @Nullable
    private Object mItem;
    @Nullable
    private Boolean mIsVisible;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public TrackingInfoItemUserViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots so that the static table's slots 1 to 3 for avatar, name and email exist in
        // the mapped array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TrackingInfoItemUserViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.avatar = (ImageView) bindings[1];
        this.name = (TextView) bindings[2];
        this.email = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static TrackingInfoItemUserViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tracking_info_item_user_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new TrackingInfoItemUserViewBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static TrackingInfoItemUserViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrackingInfoItemUserViewBinding bind(@NonNull View view) {
        TrackingInfoItemUserViewBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new TrackingInfoItemUserViewBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setItem(@Nullable Object item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told under the same id, 22, that setVariable maps to the
        // item, before the rebind is requested.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public Object getItem() {
        return mItem;
    }

    public void setIsVisible(@Nullable Boolean isVisible) {
        this.mIsVisible = isVisible;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Nullable
    public Boolean getIsVisible() {
        return mIsVisible;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (22 == variableId) {
            setItem(variable);
        } else if (21 == variableId) {
            // A variable that is not a Boolean fails this cast, while null passes and later hides
            // the name.
            setIsVisible((Boolean) variable);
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
            // Setting the flags to 0x4 alone drops any pending 0x1 or 0x2 bit, but nothing is lost
            // because executeBindings treats every non-zero value the same way.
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
            // Zeroing the flags inside the same lock as the read means a setter racing with this
            // pass sets its bit again and gets a later pass.
            mDirtyFlags = 0;
        }
        Object item = mItem;
        Boolean isVisible = mIsVisible;
        if (dirtyFlags != 0) {
            // the item is the recipient's address (TrackingAdapter's participant): its address and name
            EmailAddress participant = (EmailAddress) item;
            // A null item clears both texts to null, so a view bound again never keeps the
            // previous participant's address or name.
            email.setText(participant == null ? null : participant.getEmail());
            name.setText(participant == null ? null : participant.getName());
            // Only the name hides and the email stays shown: isVisible null or false gives GONE,
            // and Boolean.TRUE gives VISIBLE.
            name.setVisibility(Boolean.TRUE.equals(isVisible) ? View.VISIBLE : View.GONE);
        }
    }
}
