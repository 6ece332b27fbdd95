/*
 * Ties one linked-account row of manage_gmail_item to its avatar, email and action-button views,
 * and holds one untyped account variable. setAccount and invalidateAll mark mDirtyFlags and
 * request a rebind. executeBindings then reads and clears the flags under the object's lock and
 * puts the account's email into the email view. Instances come from inflate or bind.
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
import com.google.android.material.button.MaterialButton;
import email.titan.app.R;

/**
 * Binding of manage_gmail_item.xml. One linked Gmail account in manage accounts.
 */
public class ManageGmailItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers here are the indexes the constructor reads from the mapBindings array, so
        // the two must stay in step.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.email, 2);
        sViewsWithIds.put(R.id.action_button, 3);
    }

    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView email;
    @NonNull
    public final MaterialButton actionButton;
    @Nullable
    private Object mAccount;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public ManageGmailItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array length of 4 covers the highest slot, 3, named in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ManageGmailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.avatar = (ImageView) bindings[1];
        this.email = (TextView) bindings[2];
        this.actionButton = (MaterialButton) bindings[3];
        setRootTag(root);
        // The initial -1 becomes 0x2, so a first executeBindings pass is pending as soon as the
        // object exists.
        invalidateAll();
    }

    @NonNull
    public static ManageGmailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.manage_gmail_item, parent, false);
        // A parent is required whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return new ManageGmailItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ManageGmailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ManageGmailItemBinding bind(@NonNull View view) {
        // A view that already carries a binding gets that same instance back, so calling bind
        // twice does not create two bindings.
        ManageGmailItemBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new ManageGmailItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setAccount(@Nullable Object account) {
        this.mAccount = account;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public Object getAccount() {
        return mAccount;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only id 1, the id setAccount announces; any other id returns false and leaves
        // the binding unchanged.
        if (1 == variableId) {
            setAccount(variable);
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
            // Assignment, not OR, so any pending 0x1 bit is replaced; the nonzero value still
            // forces the next pass.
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
            // Taking the flags and zeroing them in one locked step makes a setAccount during the
            // pass schedule a new pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object account = mAccount;
        // Unset, the row keeps the address the adapter put in (AccountsAdapter binds the views directly).
        if (dirtyFlags != 0 && account instanceof Account) {
            email.setText(((Account) account).getEmail());
        }
    }
}
