/*
 * Binds the new-folder input to a CreateFolderViewModel. The name field shows the model's
 * folderName, typed text flows back into it, and the add button's enabled state tracks the model's
 * observable canCreate. Setters and field changes set bits in mDirtyFlags and request a rebind.
 * executeBindings then applies only the parts whose bits are set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import email.titan.app.R;
import to.go.bratanix.home.navigationDrawer.folder.CreateFolderViewModel;

/**
 * The binding DataBinderMapperImpl makes for add_folder_input.xml: the folder name field and the
 * add and cancel buttons of the new-folder dialog, and its CreateFolderViewModel.
 */
public class AddFolderInputBindingImpl extends AddFolderInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. The slots match the
        // casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.positive_button, 1);
        sViewsWithIds.put(R.id.negative_button, 2);
        sViewsWithIds.put(R.id.folder_name_layout, 3);
        sViewsWithIds.put(R.id.folder_name_input, 4);
    }

    /**
     * The bits are 0x1 for the folder being set, 0x2 for a text watcher still to install, and 0x4
     * for a canCreate change. The flags start as all ones, so the first pass applies everything.
     */
    private long mDirtyFlags = -1L;

    /** Two-way binding's inverse half: the typed name goes to the view model's folder name. */
    private final InverseBindingListener folderNameInputTextChanged = () -> {
        CreateFolderViewModel model = folder;
        if (model != null) {
            model.getFolderName().set(TextViewBindingAdapter.getTextString(folderNameInput));
        }
    };

    public AddFolderInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AddFolderInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: canCreate, registered under local id 0.
        super(bindingComponent, root, 1
                , (MaterialButton) bindings[1]
                , (MaterialButton) bindings[2]
                , (TextInputLayout) bindings[3]
                , (TextInputEditText) bindings[4]
        );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setFolder(@Nullable CreateFolderViewModel value) {
        this.folder = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Answers false for every id, so setFolder is the only way to hand over the model.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x7 sets all three bits. This is the only place 0x2 is set, so the text watcher is
            // installed on construction and on full invalidation, not on each folder change.
            mDirtyFlags = 0x7L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is canCreate, registered in executeBindings. A change to it sets 0x4 so the
        // next pass reads it again.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CreateFolderViewModel model = folder;
        // The text is pushed only when the folder itself is set. For example, setFolder sets 0x1
        // and the field then shows folderName's current value. Only canCreate is registered for
        // observation here.
        if ((dirtyFlags & 0x1L) != 0 && model != null) {
            TextViewBindingAdapter.setText(folderNameInput, model.getFolderName().get());
        }
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(folderNameInput, null, null, null, folderNameInputTextChanged);
        }
        // The add button follows canCreate: a blank name can't be sent.
        if ((dirtyFlags & 0x7L) != 0 && model != null) {
            // Points the observed field at the current model's canCreate. Boolean.TRUE.equals
            // treats a null value as disabled.
            updateRegistration(0, model.getCanCreate());
            positiveButton.setEnabled(Boolean.TRUE.equals(model.getCanCreate().get()));
        }
    }
}
