/*
 * Binds the banner button layout, so that the button's label follows the String variable named
 * button. setButton stores the text, sets bit 0x1 under the lock and requests a rebind.
 * executeBindings takes and clears the bits and, when any bit was set, copies the stored text onto
 * the MaterialButton.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import email.titan.app.R;

/**
 * Binding of banner_button.xml. The button of a banner.
 */
public class BannerButtonBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the bindings array is the banner_button view, which the constructor casts to
        // MaterialButton.
        sViewsWithIds.put(R.id.banner_button, 1);
    }

    @NonNull
    public final MaterialButton bannerButton;
    @Nullable
    private String mButton;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public BannerButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots are enough for index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BannerButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched, so onFieldChange has nothing to report.
        super(bindingComponent, root, 0);
        this.bannerButton = (MaterialButton) bindings[1];
        setRootTag(root);
        // The 0x2 bit makes the first executeBindings set the text even if setButton was never
        // called. That shows empty text, because TextView treats null as empty.
        invalidateAll();
    }

    @NonNull
    public static BannerButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends its layout params here. Attaching happens through addView when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.banner_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new BannerButtonBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static BannerButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerButtonBinding bind(@NonNull View view) {
        BannerButtonBinding existing = DataBindingUtil.getBinding(view);
        // A view already bound through setRootTag keeps its existing binding.
        return existing != null ? existing : new BannerButtonBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setButton(@Nullable String button) {
        this.mButton = button;
        synchronized (this) {
            // OR leaves a pending full-rebind bit in place: 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public String getButton() {
        return mButton;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only id 8, the id setButton notifies with. Anything else returns false.
        if (8 == variableId) {
            setButton((String) variable);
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
            // Assigned instead of ORed, because the full rebind rewrites the text anyway.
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
            mDirtyFlags = 0;
        }
        // The text is read after the flags are cleared. A setButton arriving meanwhile leaves a
        // new bit and gets its own pass.
        String button = mButton;
        // Either bit triggers the write. For example, setButton("Retry") leaves 0x1 and the button
        // then shows Retry. After invalidateAll, 0x2 rewrites the current text.
        if (dirtyFlags != 0) {
            bannerButton.setText(button);
        }
    }
}
