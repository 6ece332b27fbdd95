/*
 * Ties the close button, image and message of dialog_setting_webmail_layout.xml to fields. The
 * layout declares no variables. inflate builds the view tree, and bind reuses any binding already
 * tagged on an existing tree. The only dirty bit, 0x1, is set by invalidateAll and cleared by
 * executeBindings, and hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;

/**
 * Binding of dialog_setting_webmail_layout.xml. A nudge to change a setting in webmail: image,
 * message and close button.
 */
public class DialogSettingWebmailLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 of the bindings array, in the order the constructor reads them back.
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.message, 3);
    }

    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView message;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public DialogSettingWebmailLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the highest mapped index, 3, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogSettingWebmailLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.closeButton = (ImageButton) bindings[1];
        this.image = (ImageView) bindings[2];
        this.message = (TextView) bindings[3];
        setRootTag(root);
        // Replaces the starting -1 with the single bit 0x1, so a new binding has one pending pass.
        invalidateAll();
    }

    @NonNull
    public static DialogSettingWebmailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached. When attachToParent is true, the view is added by hand below, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_setting_webmail_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogSettingWebmailLayoutBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static DialogSettingWebmailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSettingWebmailLayoutBinding bind(@NonNull View view) {
        // Reuses a binding already tagged on the view instead of mapping its views again.
        DialogSettingWebmailLayoutBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new DialogSettingWebmailLayoutBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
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
            // Because the flags are taken and zeroed under the lock, an invalidateAll that runs
            // after the swap keeps its bit for the next pass.
            mDirtyFlags = 0;
        }
    }
}
