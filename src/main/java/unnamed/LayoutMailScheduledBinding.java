/*
 * Data binding for the scheduled-send bar: mapBindings locates the icon, the schedule text and two
 * buttons, and one untyped variable, the view model, drives the text. setViewModel sets a dirty
 * bit and asks for a rebind. executeBindings snapshots and clears the bits under the lock, then
 * fills scheduledText only when the stored object is a ScheduledMessageViewModel. The icon and
 * both buttons are never touched here, so their content and click handling come from whoever holds
 * the binding; bind reuses a binding already tagged on the view.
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
 * Binding of layout_mail_scheduled.xml. The scheduled-send bar of a message: when it goes and
 * cancel/delete buttons.
 */
public class LayoutMailScheduledBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.scheduled_text, 2);
        sViewsWithIds.put(R.id.cancel_button, 3);
        // Slots 1 to 4 match the casts in the private constructor. Slot 0 is the root, so
        // mapBindings is asked for 5.
        sViewsWithIds.put(R.id.delete_button, 4);
    }

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView scheduledText;
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final MaterialButton deleteButton;
    /**
     * Typed Object, so any value given to setVariable under id 34 is stored, but only a
     * ScheduledMessageViewModel has an effect.
     */
    @Nullable
    private Object mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public LayoutMailScheduledBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutMailScheduledBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.scheduledText = (TextView) bindings[2];
        this.cancelButton = (MaterialButton) bindings[3];
        this.deleteButton = (MaterialButton) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutMailScheduledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params, then added by hand only when attachToParent
        // is set, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_mail_scheduled, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutMailScheduledBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static LayoutMailScheduledBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMailScheduledBinding bind(@NonNull View view) {
        LayoutMailScheduledBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new LayoutMailScheduledBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x1 marks the view model; 34 is the id setVariable matches.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            setViewModel(variable);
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
            // 0x2 is the full-rebind bit; the mask 0x3 in executeBindings covers both it and the
            // view-model bit.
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
            // Clearing inside the lock means a setter that runs after this point sets a fresh bit
            // and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // When the message goes, or that its schedule was cancelled.
        if ((dirtyFlags & 0x3L) != 0 && mViewModel instanceof ScheduledMessageViewModel) {
            // For a cancelled schedule the fixed cancelled text is shown; otherwise getScheduledAt
            // is formatted into the date placeholder string. A view model of another type, or
            // null, leaves the previous text in place.
            ScheduledMessageViewModel viewModel = (ScheduledMessageViewModel) mViewModel;
            scheduledText.setText(viewModel.isCancelled()
                    ? getRoot().getContext().getString(R.string.schedule_message_cancelled_text)
                    : getRoot().getContext().getString(R.string.schedule_message_date_placeholder, viewModel.getScheduledAt()));
        }
    }
}
