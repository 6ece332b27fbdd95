/*
 * Binds the banner layout. It finds the icon, the message text and the action button, and keeps
 * the message text in step with the String variable named message. The icon and the button are
 * only exposed, for callers to fill. Dirty bits kept under the object's lock decide when
 * executeBindings rewrites the message: setMessage and invalidateAll set them, and each binding
 * pass clears them.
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
 * Binding of banner_layout.xml. A banner: icon, message and action.
 */
public class BannerLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.message_text, 2);
        // These ids fill slots 1 to 3, which the constructor reads in the same order. Each cast
        // must match the layout's view type.
        sViewsWithIds.put(R.id.action_button, 3);
    }

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final MaterialButton actionButton;
    @Nullable
    private String mMessage;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public BannerLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots reach index 3, the highest one mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BannerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.messageText = (TextView) bindings[2];
        this.actionButton = (MaterialButton) bindings[3];
        setRootTag(root);
        // Replaces the -1 starting flags with 0x2 and schedules the first bind.
        invalidateAll();
    }

    @NonNull
    public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for its layout params but defers attaching to addView, so the
        // root returned is the banner itself.
        View root = inflater.inflate(R.layout.banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new BannerLayoutBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerLayoutBinding bind(@NonNull View view) {
        BannerLayoutBinding existing = DataBindingUtil.getBinding(view);
        // Returns the binding already attached to the view, so repeated bind calls share one
        // binding.
        return existing != null ? existing : new BannerLayoutBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setMessage(@Nullable String message) {
        this.mMessage = message;
        synchronized (this) {
            // OR keeps any full-rebind bit that is still waiting: 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 24, which setMessage notifies with, is handled. Other ids return false.
        if (24 == variableId) {
            setMessage((String) variable);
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
            // Assigned outright: the full rebind covers the message bit, so 0x1 becomes 0x2.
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
            // Clearing while the lock is held lets hasPendingBindings report false once this pass
            // has begun.
            mDirtyFlags = 0;
        }
        String message = mMessage;
        // Any set bit rewrites the text. For example, setMessage(null) leaves 0x1, and the text
        // view then shows empty text because TextView treats null as empty.
        if (dirtyFlags != 0) {
            messageText.setText(message);
        }
    }
}
