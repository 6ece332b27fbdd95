/*
 * Shows one ContactInfo suggestion in the name and email text views of contact_item. The avatar
 * view is mapped but never written by executeBindings. setContact stores the contact, raises bit
 * 0x1 and asks for a rebind. executeBindings takes and clears the flags under the lock and then
 * copies the contact's name and email into the views. Construction tags the root with this binding
 * and sets the full-rebind bit.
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
 * Binding of contact_item.xml. One contact suggestion: name and address.
 */
public class ContactItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are the ones the private constructor casts. mapBindings is given 4 so that
        // slot 3 exists.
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
    private ContactInfo mContact;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public ContactItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContactItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.avatar = (ImageView) bindings[1];
        this.name = (TextView) bindings[2];
        this.email = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ContactItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactItemBinding bind(@NonNull View view) {
        ContactItemBinding existing = DataBindingUtil.getBinding(view);
        // Reuses the binding already stored on the view's tag, so binding a recycled view does not
        // map it a second time.
        return existing != null ? existing : new ContactItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setContact(@Nullable ContactInfo contact) {
        this.mContact = contact;
        synchronized (this) {
            // Only the rebind request follows; no property-change notice is sent for the contact.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public ContactInfo getContact() {
        return mContact;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is refused, so the contact can be given only through setContact.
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
            // The value 0x2 alone makes the mask check in executeBindings non-zero, so the first
            // pass writes the texts once a contact is present.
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
            // Clearing the flags inside the lock lets a setContact that runs after this point
            // raise a new bit for the next pass.
            mDirtyFlags = 0;
        }
        ContactInfo contact = mContact;
        // The mask covers both the contact bit 0x1 and the full-rebind bit 0x2. For example, flags
        // 0x2 with a contact writes both texts, while flags 0x2 with a null contact changes
        // nothing and leaves the views with their previous text, because the flags are already
        // cleared.
        if ((dirtyFlags & 0x3L) != 0 && contact != null) {
            name.setText(contact.getName());
            email.setText(contact.getEmail());
        }
    }
}
