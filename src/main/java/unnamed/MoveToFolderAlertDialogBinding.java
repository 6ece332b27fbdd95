/*
 * Binds the move-to-folder dialog: a header text and a list view found by id, filled from a
 * MoveToFolderViewModel. Setting the view model marks a dirty bit and schedules a rebind. The
 * rebind reads and clears the bits under the lock and, when a view model is present, hands its
 * adapter and folder items to the list view. bind reuses a binding already tagged on the view.
 */
package unnamed;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapters;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;
import to.go.bratanix.folder.MoveToFolderViewModel;

/**
 * Binding of move_to_folder_alert_dialog.xml. The move-to-folder dialog: a header over the list of
 * folders.
 */
public class MoveToFolderAlertDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The values are slots in the array mapBindings fills, with slot 0 the root, which is why
        // size 3 is passed below.
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.folder_list, 2);
    }

    @NonNull
    public final TextView header;
    @NonNull
    public final ListView folderList;
    @Nullable
    private MoveToFolderViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public MoveToFolderAlertDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MoveToFolderAlertDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered, so onFieldChange never has a field to handle.
        super(bindingComponent, root, 0);
        this.header = (TextView) bindings[1];
        this.folderList = (ListView) bindings[2];
        // Lets DataBindingUtil.getBinding in bind find this binding on the root.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static MoveToFolderAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.move_to_folder_alert_dialog, parent, false);
        // The view is always inflated unattached and added by hand, so attachToParent needs a
        // non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return new MoveToFolderAlertDialogBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static MoveToFolderAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoveToFolderAlertDialogBinding bind(@NonNull View view) {
        MoveToFolderAlertDialogBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new MoveToFolderAlertDialogBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable MoveToFolderViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 34 is the same id setVariable accepts, announced before the rebind runs.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public MoveToFolderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            // A value of another type throws ClassCastException here; any other id is refused by
            // returning false.
            setViewModel((MoveToFolderViewModel) variable);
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
            // Overwrites any pending bits with the full-rebind bit.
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
        MoveToFolderViewModel viewModel = mViewModel;
        // With no view model the list is left as it was. Any dirty bit, the full-rebind one
        // included, applies the adapter and folder items again.
        if (dirtyFlags != 0 && viewModel != null) {
            BindingListViewAdapters.setAdapter(folderList, viewModel.getAdapter(), null, viewModel.getFolderItems(), null, 0, null, null);
        }
    }
}
