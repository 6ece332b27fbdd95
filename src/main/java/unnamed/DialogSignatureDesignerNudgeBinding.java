/*
 * Holds typed references to the nine views of the signature designer nudge layout and links them
 * to Android data binding. mapBindings finds each view once, using sViewsWithIds to put it at an
 * index of a ten-slot array that the private constructor casts into the public fields. The layout
 * has no variables and no observed fields, so setVariable and onFieldChange refuse everything and
 * executeBindings only clears mDirtyFlags. bind returns the binding already tagged on a view, if
 * there is one.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import email.titan.app.R;

/**
 * Binding of dialog_signature_designer_nudge.xml. The signature designer nudge: a tooltip with a
 * preview over a dimmed overlay.
 */
public class DialogSignatureDesignerNudgeBinding extends ViewDataBinding {

    /**
     * Null means there are no included layouts, so mapBindings has no nested bindings to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its array slot; slots 1 to 9 must match the casts in the private
        // constructor, and a view with an unlisted id is not stored.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.overlay_image, 1);
        sViewsWithIds.put(R.id.tooltip, 2);
        sViewsWithIds.put(R.id.preview_container, 3);
        sViewsWithIds.put(R.id.preview_image, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.message_text, 6);
        sViewsWithIds.put(R.id.controls_container, 7);
        sViewsWithIds.put(R.id.close_image, 8);
        sViewsWithIds.put(R.id.nudge_button, 9);
    }

    @NonNull
    public final ImageView overlayImage;
    @NonNull
    public final LinearLayout tooltip;
    @NonNull
    public final ConstraintLayout previewContainer;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final ConstraintLayout controlsContainer;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final MaterialButton nudgeButton;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public DialogSignatureDesignerNudgeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the array length, one more than the largest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DialogSignatureDesignerNudgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, so onFieldChange never has anything to
        // handle.
        super(bindingComponent, root, 0);
        this.overlayImage = (ImageView) bindings[1];
        this.tooltip = (LinearLayout) bindings[2];
        this.previewContainer = (ConstraintLayout) bindings[3];
        this.previewImage = (ImageView) bindings[4];
        this.titleText = (TextView) bindings[5];
        this.messageText = (TextView) bindings[6];
        this.controlsContainer = (ConstraintLayout) bindings[7];
        this.closeImage = (ImageView) bindings[8];
        this.nudgeButton = (MaterialButton) bindings[9];
        // Tags the root with this binding, so a later bind on the same view returns it instead of
        // making a second one.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind; hasPendingBindings stays true until
        // executeBindings clears the flags.
        invalidateAll();
    }

    @NonNull
    public static DialogSignatureDesignerNudgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the view itself; attachToParent true therefore
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_signature_designer_nudge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogSignatureDesignerNudgeBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static DialogSignatureDesignerNudgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSignatureDesignerNudgeBinding bind(@NonNull View view) {
        DialogSignatureDesignerNudgeBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new DialogSignatureDesignerNudgeBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused.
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
            // Clearing the flags is all a rebind does, since no view reads a variable.
            mDirtyFlags = 0;
        }
    }
}
