package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import to.go.bratanix.folder.MoveToFolderViewModel;

/**
 * Base of FolderItemBindingImpl, a binding of move_to_folder_alert_dialog.xml: the header and the
 * list of folders, and the MoveToFolderViewModel that fills it.
 */
public abstract class FolderItemBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView header;
    @NonNull
    public final ListView listView;
    @Nullable
    protected MoveToFolderViewModel viewModel;

    protected FolderItemBindingBase(Object bindingComponent, View root, int localFieldCount
            , TextView header
            , ListView listView
            ) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.listView = listView;
    }

    public abstract void setFolderViewModel(@Nullable MoveToFolderViewModel viewModel);
}
