/*
 * Binds a help row of the drawer from a DrawerItem: for an ImageItem it writes the name, the icon
 * and a click on the whole row that runs the item's action. The progress bar is looked up and
 * exposed as a public field, but no binding writes it, so its state is whatever the layout or a
 * caller sets through that field. Unlike the other drawer rows here, the item variable is typed
 * DrawerItem, so setVariable casts. Flags work as in those rows: setItem sets 0x1, invalidateAll
 * resets to 0x2, and executeBindings snapshots and clears them under the lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;

/**
 * Binding of drawer_report_item.xml. A help row of the drawer (report a bug, request a feature)
 * with its progress.
 */
public class DrawerReportItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.name, 2);
        // progress_bar takes index 3, which the constructor reads back as progressBar.
        sViewsWithIds.put(R.id.progress_bar, 3);
    }

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;
    @NonNull
    public final ProgressBar progressBar;
    @Nullable
    private DrawerItem mItem;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public DrawerReportItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four entries, of which 1 to 3 hold icon, name and progress bar; entry 0 is not read
        // here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DrawerReportItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.name = (TextView) bindings[2];
        this.progressBar = (ProgressBar) bindings[3];
        // Lets bind() on this root return this binding instead of building a second one.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static DrawerReportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false makes the call return the row, not the parent; attachToParent true then
        // needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.drawer_report_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DrawerReportItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static DrawerReportItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerReportItemBinding bind(@NonNull View view) {
        DrawerReportItemBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new DrawerReportItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setItem(@Nullable DrawerItem item) {
        this.mItem = item;
        synchronized (this) {
            // Taken under the same lock as the snapshot in executeBindings, so a concurrent set is
            // either bound in the current pass or left pending for the next.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public DrawerItem getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (22 == variableId) {
            // A value that is not a DrawerItem fails this cast with ClassCastException before
            // anything is stored; null passes and clears the item.
            setItem((DrawerItem) variable);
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
            // Clearing inside the lock means a setItem arriving after this point leaves a non-zero
            // flag for the next pass.
            mDirtyFlags = 0;
        }
        Object item = mItem;
        if (dirtyFlags != 0) {
            // Only the ImageItem kind is drawn; other kinds, and null, leave the row's views
            // unchanged, and progressBar is never touched.
            if (item instanceof DrawerItem.ImageItem) {
                final DrawerItem.ImageItem entry = (DrawerItem.ImageItem) item;
                name.setText(entry.getName());
                icon.setImageResource(entry.getImage());
                // Each pass installs a new listener capturing the current entry, so a click runs
                // the onClick of the item bound last.
                getRoot().setOnClickListener(view -> entry.getOnClick().invoke());
            }
        }
    }
}
