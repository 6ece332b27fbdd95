/*
 * Binds a MoveToFolderViewModel's folder list and item binding into a ListView through
 * bindingcollectionadapter2. Setting the view model sets bit 2, a change to the observed
 * ObservableArrayList sets bit 1, and invalidateAll sets bit 4. executeBindings takes the bits,
 * observes the current list in slot 0 and hands the list and item binding to
 * BindingListViewAdapters.setAdapter.
 */
package unnamed;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import email.titan.app.R;

import to.go.bratanix.folder.MoveToFolderViewModel;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.DataBindingComponent;

public class FolderItemBindingImpl extends FolderItemBindingBase {

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Mask 7 covers the list change, view model and invalidate bits; the constructor's
     * invalidateAll replaces -1 with 4.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The header is found by id into slot 2 of the three-slot array; slot 1 is the list view
        // and slot 0 the root.
        sViewsWithIds.put(R.id.header, 2);
    }

    public FolderItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FolderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[2], (ListView) bindings[1]);
        this.listView.setTag(null);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = rootLayout;
        rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setFolderViewModel(@Nullable MoveToFolderViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            mDirtyFlags |= 2L;
        }

        // 34 is the variable id that setVariable also accepts.
        this.notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeItems((ObservableArrayList) object, fieldId);
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (34 == variableId) {
            setFolderViewModel((MoveToFolderViewModel) value);
            return true;
        }

        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            // Reading and clearing under the lock keeps changes made during binding for a later
            // pass.
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0L;
        }

        @Nullable ItemBinding<FolderInfo> folderAdapter = null;
        @Nullable ObservableArrayList<FolderInfo> items = null;
        @Nullable MoveToFolderViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 7L) != 0L) {
            if (viewModel != null) {
                // With no view model, both adapter and items stay null and are passed on as null.
                folderAdapter = viewModel.getAdapter();

                items = viewModel.getFolderItems();
            }

            // Moves the slot 0 observer to the current list; later list changes reach
            // onChangeItems through onFieldChange.
            this.updateRegistration(0, items);
        }

        if ((dirtyFlags & 7L) != 0L) {
            // Any set bit reaches this call, so a change inside the list runs setAdapter again
            // with the same list.
            BindingListViewAdapters.setAdapter(this.listView, folderAdapter, null, items, null, 0, null, null);
        }
    }

    private boolean onChangeItems(ObservableArrayList<FolderInfo> items, int fieldId) {
        // Only field id 0 sets bit 1; returning true reports that a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }

            return true;
        }

        return false;
    }
}
