/*
 * Gives typed access to the six views of the change-category dialog and does nothing more. It
 * declares no variables and no observed fields, so the binding never writes to its views, and
 * callers fill the title, message and choices through the public fields. The dirty-flag
 * bookkeeping still follows the usual binding pattern, so the framework's rebind calls run and
 * find nothing to bind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;

/**
 * Binding of change_category_dialog.xml. Moving a sender between the priority and other inboxes:
 * title, message and the option to move future mail.
 */
public class ChangeCategoryDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mapBindings fills slots 1 to 6 of a seven-slot array from these ids. The private
        // constructor casts each slot to the view type it expects, so the ids and the casts must
        // change together.
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.message_view, 2);
        sViewsWithIds.put(R.id.priority_check_box, 3);
        sViewsWithIds.put(R.id.category_group, 4);
        sViewsWithIds.put(R.id.category_priority, 5);
        sViewsWithIds.put(R.id.category_other, 6);
    }

    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final CheckBox priorityCheckBox;
    @NonNull
    public final RadioGroup categoryGroup;
    @NonNull
    public final RadioButton categoryPriority;
    @NonNull
    public final RadioButton categoryOther;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public ChangeCategoryDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ChangeCategoryDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With zero local fields no observable is ever registered, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0);
        this.titleView = (TextView) bindings[1];
        this.messageView = (TextView) bindings[2];
        this.priorityCheckBox = (CheckBox) bindings[3];
        this.categoryGroup = (RadioGroup) bindings[4];
        this.categoryPriority = (RadioButton) bindings[5];
        this.categoryOther = (RadioButton) bindings[6];
        setRootTag(root);
        // invalidateAll sets the single bit 0x1, so hasPendingBindings reports true from
        // construction until the first executeBindings clears it.
        invalidateAll();
    }

    @NonNull
    public static ChangeCategoryDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.change_category_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ChangeCategoryDialogBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ChangeCategoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChangeCategoryDialogBinding bind(@NonNull View view) {
        // Returns the binding already tagged on the view when there is one, so repeated bind calls
        // on the same root share one instance.
        ChangeCategoryDialogBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new ChangeCategoryDialogBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is refused and a caller that sets one by id
        // gets false.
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
            // Clearing the flags is all a bind pass does here, since nothing in the views depends
            // on them.
            mDirtyFlags = 0;
        }
    }
}
