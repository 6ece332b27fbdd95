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

/**
 * folder is the bound CreateFolderViewModel, set through setFolder.
 */
public abstract class AddFolderInputBinding extends ViewDataBinding {
    public CreateFolderViewModel folder;

    public final TextInputEditText folderNameInput;

    public final TextInputLayout folderNameLayout;

    public final MaterialButton negativeButton;

    public final MaterialButton positiveButton;

    /**
     * View arguments must arrive as: positive button, negative button, name layout, name input.
     * Swapping the two buttons still compiles but wires them backwards.
     */
    public AddFolderInputBinding(Object obj, View view, int i, MaterialButton materialButton, MaterialButton materialButton2, TextInputLayout textInputLayout, TextInputEditText textInputEditText) {
        super(obj, view, i);
        this.positiveButton = materialButton;
        this.negativeButton = materialButton2;
        this.folderNameLayout = textInputLayout;
        this.folderNameInput = textInputEditText;
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the root view.
     */
    @Deprecated
    public static AddFolderInputBinding inflateWith(LayoutInflater layoutInflater, Object obj) {
        return (AddFolderInputBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.add_folder_input, null, false, obj);
    }

    /**
     * Uses the default binding component.
     */
    public static AddFolderInputBinding inflate(LayoutInflater layoutInflater) {
        return inflateWith(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFolder(CreateFolderViewModel createFolderViewModel);
}
