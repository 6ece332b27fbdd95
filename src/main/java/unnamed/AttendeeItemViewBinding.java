/*
 * Inflates or attaches to the attendee row layout and writes one Attendee into its name, address
 * and reply text views. The attendee comes through setItem, or through setVariable with id 22.
 * Each marks a dirty bit and requests a rebind, and the binding pass reads the latest attendee.
 * The avatar view is held but never written here.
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
import to.go.quanevio.calendar.entity.Attendee;

/**
 * Binding of attendee_item_view.xml. One guest of an event: name, address and reply.
 */
public class AttendeeItemViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Four views map to slots 1 to 4 of the five-slot array that the public constructor asks
        // mapBindings for.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.email, 3);
        sViewsWithIds.put(R.id.status, 4);
    }

    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView email;
    @NonNull
    public final TextView status;
    @Nullable
    private Attendee mItem;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public AttendeeItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AttendeeItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed fields, which is why onFieldChange answers false.
        super(bindingComponent, root, 0);
        this.avatar = (ImageView) bindings[1];
        this.name = (TextView) bindings[2];
        this.email = (TextView) bindings[3];
        this.status = (TextView) bindings[4];
        // Tagging the root lets bind return this binding for the same view instead of building
        // another.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static AttendeeItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendee_item_view, parent, false);
        // addView throws when attachToParent is true and the parent is null.
        if (attachToParent) {
            parent.addView(root);
        }
        return new AttendeeItemViewBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static AttendeeItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttendeeItemViewBinding bind(@NonNull View view) {
        AttendeeItemViewBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new AttendeeItemViewBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setItem(@Nullable Attendee item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public Attendee getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (22 == variableId) {
            // A value of another type throws ClassCastException; null is accepted and blanks the
            // row on the next pass.
            setItem((Attendee) variable);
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
            // Overwrites the item bit with the full-rebind bit; both lead to the same writes, so
            // nothing is skipped.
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
            // Taken and cleared under the lock, so a setItem made during this pass marks a new bit
            // and triggers a further pass.
            mDirtyFlags = 0;
        }
        Attendee item = mItem;
        if (dirtyFlags != 0) {
            if (item != null) {
                name.setText(item.getName());
                email.setText(item.getEmail());
                // Shows the reply enum constant's own name, not a localized label; getResponse()
                // must not be null here, or name() throws.
                status.setText(item.getResponse().name());
            } else {
                // Without an attendee all three texts are cleared, so a reused row keeps nothing
                // of the previous guest.
                name.setText(null);
                email.setText(null);
                status.setText(null);
            }
        }
    }
}
