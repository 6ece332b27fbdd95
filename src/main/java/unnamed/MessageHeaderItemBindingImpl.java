/*
 * Fills the header row from a MessageHeaderItemViewModel: the subject text, the star icon's
 * selected state, its opacity and its tap handler. Setting the item registers its isSelected
 * ObservableBoolean as local field 0. When the star flips, through onSelected or a tap, bit 0 is
 * marked and the next pass redraws the row. The chip group is handed to the superclass but is not
 * bound here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.chip.ChipGroup;
import email.titan.app.R;

/**
 * The binding DataBinderMapperImpl makes for message_header_item_view.xml: the open thread's
 * subject, its star icon (selected while the thread is starred; a tap stars or unstars it) and
 * the label chips, for a MessageHeaderItemViewModel. The star flag is observed.
 */
public class MessageHeaderItemBindingImpl extends MessageHeaderItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 of the bindings array is the root and the three ids take slots 1 to 3, so
        // mapBindings is asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.header_text, 2);
        sViewsWithIds.put(R.id.chip_group, 3);
    }

    /** Bits 0 and 1: the item's priority and selected flags; bit 2: the item; bit 3: a full rebind. */
    private long mDirtyFlags = -1L;

    public MessageHeaderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MessageHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ChipGroup) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModelItem(@Nullable MessageHeaderItemViewModel viewModelItem) {
        // Moves the observation to the new item's star flag, or drops it for a null item. A star
        // change on an item this row no longer shows then does not dirty the row.
        updateRegistration(0, viewModelItem == null ? null : viewModelItem.isSelected());
        this.mViewModelItem = viewModelItem;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            // Sets only the full-rebind bit, 0x8, replacing the initial -1.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Local field 0 sets bit 0. The rebind that follows still redraws every view, not only
            // the icon.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageHeaderItemViewModel item = mViewModelItem;
        // Any dirty bit rebinds all of the views. With a null item nothing is written, and the
        // views keep their last values. Example: a starred item gives selected true and alpha 1,
        // while an unstarred one gives alpha 0.3.
        if (dirtyFlags != 0 && item != null) {
            headerText.setText(item.getSubject());
            iconView.setSelected(item.isSelected().get());
            iconView.setAlpha(item.isSelected().get() ? 1f : 0.3f);
            // The listener is replaced on each pass, so a tap goes to the item of the latest pass
            // that had one.
            iconView.setOnClickListener(v -> item.onStarClick());
        }
    }
}
