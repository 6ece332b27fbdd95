/*
 * Binds a label, an icon and a click listener to the expanded row. The text goes into labelText,
 * the drawable into iconView, and the same listener onto both the add button and the row's root,
 * so tapping either does the same thing. Each setter stores its value, sets its dirty bit and
 * requests a rebind. executeBindings then applies all three values at once.
 */
package unnamed;

import android.graphics.drawable.Drawable;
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
 * Binding of add_gmail_expanded_layout.xml. The expanded "bring your Gmail mail" row of the
 * account switcher.
 */
public class AddGmailExpandedLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views take slots 1 to 3 of the 4-slot array that the constructor reads.
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.label_text, 2);
        sViewsWithIds.put(R.id.add_button, 3);
    }

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final MaterialButton addButton;
    /**
     * The three variables wait here until executeBindings copies them to the views.
     */
    @Nullable
    private String mLabel;
    @Nullable
    private Drawable mIcon;
    @Nullable
    private View.OnClickListener mClickListener;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public AddGmailExpandedLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AddGmailExpandedLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, so values arrive only through the setters.
        super(bindingComponent, root, 0);
        this.iconView = (ImageView) bindings[1];
        this.labelText = (TextView) bindings[2];
        this.addButton = (MaterialButton) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static AddGmailExpandedLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the root is added by hand, so parent must be non-null.
        View root = inflater.inflate(R.layout.add_gmail_expanded_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AddGmailExpandedLayoutBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static AddGmailExpandedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddGmailExpandedLayoutBinding bind(@NonNull View view) {
        // Reuses the binding already on the view, if there is one.
        AddGmailExpandedLayoutBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new AddGmailExpandedLayoutBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setLabel(@Nullable String label) {
        this.mLabel = label;
        synchronized (this) {
            // The bits are 0x1 for the label, 0x2 for the icon, 0x4 for the listener, and 0x8 for
            // a full rebind from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public String getLabel() {
        return mLabel;
    }

    public void setIcon(@Nullable Drawable icon) {
        this.mIcon = icon;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Refuses every id, so the three setters are the only way to set values.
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
            // 0x8 alone triggers the full pass, because any set bit re-applies all values.
            mDirtyFlags = 0x8L;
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
        String label = mLabel;
        Drawable icon = mIcon;
        View.OnClickListener clickListener = mClickListener;
        // Values are applied all together, not per bit. For example, setIcon (0x2) also sets the
        // label and listener again. A null icon clears the image, and a null listener removes
        // clicks from both the button and the row.
        if (dirtyFlags != 0) {
            labelText.setText(label);
            iconView.setImageDrawable(icon);
            // The listener receives the tapped view as its argument, which is how it can tell the
            // button from the row.
            addButton.setOnClickListener(clickListener);
            getRoot().setOnClickListener(clickListener);
        }
    }
}
