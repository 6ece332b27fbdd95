/*
 * Inflates or attaches to the tracking paywall strip layout and keeps its one text view. No
 * variables are declared, so setVariable rejects all ids and the binding pass only zeroes the
 * dirty flags. The text comes from the layout or from direct calls on the view.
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
 * Binding of attachment_tracking_paywall_strip.xml. A strip that offers file tracking.
 */
public class AttachmentTrackingPaywallStripBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The text view takes slot 1 of the two slots mapBindings is asked for.
        sViewsWithIds.put(R.id.text, 1);
    }

    @NonNull
    public final TextView text;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public AttachmentTrackingPaywallStripBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AttachmentTrackingPaywallStripBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed fields, so onFieldChange never reports a change.
        super(bindingComponent, root, 0);
        this.text = (TextView) bindings[1];
        // Registers this binding on the root, so bind returns it for the same view instead of
        // building a new one.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static AttachmentTrackingPaywallStripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; attaching is done below and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.attachment_tracking_paywall_strip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AttachmentTrackingPaywallStripBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static AttachmentTrackingPaywallStripBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttachmentTrackingPaywallStripBinding bind(@NonNull View view) {
        AttachmentTrackingPaywallStripBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new AttachmentTrackingPaywallStripBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables, each id is turned down by returning false.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Stays pending from construction, since the flags start with every bit set, until
                // a binding pass zeroes them.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
            // Zeroing the flags is all the pass does; nothing reaches the text view.
            mDirtyFlags = 0;
        }
    }
}
