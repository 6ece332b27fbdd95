/*
 * Binds two variables onto a layout: a title string goes into the TextView, and a checked flag
 * shows or hides the whole root layout. Each setter records which variable changed as a bit in
 * dirtyFlags and requests a rebind. executeBindings later takes those bits and clears them under
 * the lock, then updates only the views the set bits cover. setVariable routes the generic
 * variable ids 12 and 21 to the two setters.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import email.titan.app.R;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

public class ImageTextBindingImpl extends ImageTextBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the image view's id to slot 2 of the array that mapBindings fills. The constructor
     * reads slot 0 as the root layout and slot 1 as the title view.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    /**
     * Bit 0x1 marks title, 0x2 marks checked and 0x4 marks everything, all guarded by this
     * object's lock. The starting -1 is overwritten with 4 when the constructor calls
     * invalidateAll.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        viewIdToIndex.put(R.id.imageView5, 2);
    }

    public ImageTextBindingImpl(final DataBindingComponent dataBindingComponent, final View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 3, ImageTextBindingImpl.includes, ImageTextBindingImpl.viewIdToIndex));
    }

    public ImageTextBindingImpl(final DataBindingComponent dataBindingComponent, final View root, final Object[] array) {
        super(dataBindingComponent, root, 0, (ImageView)array[2], (TextView)array[1]);
        (this.rootLayout = (ConstraintLayout)array[0]).setTag((Object)null);
        this.titleView.setTag((Object)null);
        this.setRootTag(root);
        // Setting bit 0x4 makes the first executeBindings apply both title and visibility, even
        // though neither setter has run.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared together under the lock. A setter running during
            // the view updates below then marks a fresh rebind instead of having its bit wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final String title = this.title;
        final Boolean checked = this.checked;
        String title2;
        // Mask 0x5 means title or everything. For example, after only setTitle the flags are 1, so
        // 1&5 is 1 and the text updates, while 1&6 is 0 and visibility is left alone.
        if ((dirtyFlags & 0x5L) != 0x0L) {
            title2 = title;
        }
        else {
            title2 = null;
        }
        // Mask 0x6 means checked or everything. A null checked value is passed to the adapter
        // unchanged.
        if ((dirtyFlags & 0x6L) != 0x0L) {
            ViewBindingAdaptersKt.setVisibleOrGone(this.rootLayout, checked);
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, title2);
        }
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are bound, so field changes never mark anything dirty.
        return false;
    }

    @Override
    public void setChecked(final Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        // Notifies with the same id that setVariable accepts for checked.
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setTitle(final String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The value is cast without a check, so a wrong type for id 12 or 21 throws
        // ClassCastException.
        if (12 == variableId) {
            this.setTitle((String)variable);
            return true;
        }
        if (21 == variableId) {
            this.setChecked((Boolean)variable);
            return true;
        }
        // Any other id is refused without changing state.
        return false;
    }
}
