/*
 * Binds one TextView chip to a label name and a ChipStyle. Each setter stores its value, sets the
 * dirty flag under the instance lock and requests a rebind. executeBindings later takes and clears
 * the flags, then writes the text and, when a style is present, a rounded background and the text
 * colour. Instances come from inflate, or from bind, which reuses a binding already attached to
 * the view.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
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
 * Binding of label_chip.xml. One label of a message as a chip: its name on its colour (ChipStyles).
 */
public class LabelChipBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final TextView chip;
    @Nullable
    private String mLabelName;
    @Nullable
    private ChipStyle mChipStyle;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public LabelChipBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With no included layouts and no id map, mapBindings fills a single slot, and the private
        // constructor casts slot 0 to the chip.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LabelChipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.chip = (TextView) bindings[0];
        setRootTag(root);
        // Marking everything dirty here makes the first executeBindings write the chip even if no
        // setter has been called yet.
        invalidateAll();
    }

    @NonNull
    public static LabelChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attaching later gives the root layout params from that parent;
        // when attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.label_chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LabelChipBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static LabelChipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabelChipBinding bind(@NonNull View view) {
        // Reusing an existing binding keeps a view from getting a second binding object.
        LabelChipBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new LabelChipBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setLabelName(@Nullable String labelName) {
        this.mLabelName = labelName;
        // The value is stored outside the lock, but the flag is set inside it, because
        // hasPendingBindings and executeBindings read the flags under the same lock.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public String getLabelName() {
        return mLabelName;
    }

    public void setChipStyle(@Nullable ChipStyle chipStyle) {
        this.mChipStyle = chipStyle;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public ChipStyle getChipStyle() {
        return mChipStyle;
    }

    /** The name, in the form the bounded label row sets it. */
    public void bindName(@Nullable String name) {
        setLabelName(name);
    }

    /** The style, in the form the bounded label row sets it. */
    public void bindProps(@Nullable ChipStyle style) {
        setChipStyle(style);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the name and style can be set only through the typed
        // setters.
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
        // Taking and clearing the flags in one locked step means a setter that runs during binding
        // raises a fresh flag and gets another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            chip.setText(mLabelName);
            ChipStyle style = mChipStyle;
            // With a null style, the background and text colour are left as the layout or an
            // earlier bind set them.
            if (style != null) {
                // A new drawable is built on each bind, so no two chips share one mutable
                // background.
                GradientDrawable background = new GradientDrawable();
                // The radius is 12 dp in pixels: a density of 2.0 gives a 24 px radius.
                background.setCornerRadius(chip.getResources().getDisplayMetrics().density * 12);
                background.setColor(style.getBackgroundColor());
                chip.setBackground(background);
                chip.setTextColor(style.getTextColor());
            }
        }
    }
}
