/*
 * Data-binding holder for the add_folder_input layout, keeping references to the folder-name
 * input, its surrounding layout and the positive and negative buttons. Callers get one through
 * inflate, which inflates the layout unattached with the default binding component. The
 * CreateFolderViewModel is then handed over through setFolder, which is abstract, so a subclass
 * supplies how the model reaches the views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import email.titan.app.R;
import to.go.bratanix.home.navigationDrawer.folder.CreateFolderViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

public abstract class AddFolderInputBinding extends ViewDataBinding {
    /**
     * Holds the bound model. Nothing in this class writes it, so it stays null unless setFolder or
     * another writer assigns it.
     */
    public CreateFolderViewModel folder;

    public final TextInputEditText folderNameInput;

    public final TextInputLayout folderNameLayout;

    public final MaterialButton negativeButton;

    public final MaterialButton positiveButton;

    public AddFolderInputBinding(Object bindingComponent, View root, int localFieldCount, MaterialButton positiveButton, MaterialButton negativeButton, TextInputLayout folderNameLayout, TextInputEditText folderNameInput) {
        super(bindingComponent, root, localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.folderNameLayout = folderNameLayout;
        this.folderNameInput = folderNameInput;
    }

    @Deprecated
    public static AddFolderInputBinding inflateWith(LayoutInflater layoutInflater, Object bindingComponent) {
        // A null parent and false for attach mean the returned root is not added to any view
        // group, so the caller must place it, for example as dialog content.
        return (AddFolderInputBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.add_folder_input, null, false, bindingComponent);
    }

    public static AddFolderInputBinding inflate(LayoutInflater layoutInflater) {
        // The convenience entry point; it only adds the app-wide default binding component.
        return inflateWith(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFolder(CreateFolderViewModel createFolderViewModel);
}
