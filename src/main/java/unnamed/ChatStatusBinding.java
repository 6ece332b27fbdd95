/*
 * Binds an error message, a removed-status flag and a UI-state flag to a status layout. Each
 * setter stores its value, sets its dirty bit under the object's lock, notifies listeners and
 * requests a rebind. executeBindings then takes and clears the bits and updates only the views
 * whose mask shares a bit with them. setVariable routes the ids 31, 17 and 19 to those setters.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

public class ChatStatusBinding extends ChatStatusBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // Bit 1: error message, bit 2: removed status, bit 4: UI state, bit 8: invalidate all
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;

    public ChatStatusBinding(final DataBindingComponent component, final View root) {
        // Maps four views from the layout. The second constructor takes slot 0 as the root layout,
        // 1 as the status indicator, 2 as the error label and 3 as the removed-status label.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    public ChatStatusBinding(final DataBindingComponent component, final View root, final Object[] mapBindings) {
        // The 0 says there are no observable fields, which is why onFieldChange never has anything
        // to handle.
        super(component, root, 0, (TextView) mapBindings[3], (TextView) mapBindings[2], (ImageView) mapBindings[1]);
        this.removedStatusLabel.setTag(null);
        this.mboundView0 = (ConstraintLayout) mapBindings[0];
        this.mboundView0.setTag(null);
        this.errorLabel.setTag(null);
        this.statusIndicator.setTag(null);
        this.setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes all three values, including
        // nulls, to the views.
        this.invalidateAll();
    }

    @Override
    public void setShowTemporarilyRemovedStatus(final Boolean showTemporarilyRemovedStatus) {
        mShowTemporarilyRemovedStatus = showTemporarilyRemovedStatus;
        // The value is written before the bit is set under the lock, so a concurrent
        // executeBindings() either
        // applies it or leaves the bit for the next pass.
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        // 17 must match the id handled in setVariable.
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setUIState(final Boolean uIState) {
        mUIState = uIState;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setErrorMessage(final String errorMessage) {
        mErrorMessage = errorMessage;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true after construction until the first executeBindings, because the
            // constructor leaves bit 8 set.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the invalidate-all bit. Every executeBindings() mask has it, so all three views
            // refresh.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean handled = true;
        if (31 == variableId) {
            this.setErrorMessage((String)variable);
        }
        else if (17 == variableId) {
            this.setShowTemporarilyRemovedStatus((Boolean)variable);
        }
        else if (19 == variableId) {
            this.setUIState((Boolean)variable);
        }
        else {
            // Unknown ids leave all state untouched and report false so the caller can try
            // elsewhere.
            handled = false;
        }
        return handled;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the bits in one locked step means a bit set after this point
        // survives for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final String errorMessage = mErrorMessage;
        final Boolean showTemporarilyRemovedStatus = mShowTemporarilyRemovedStatus;
        final Boolean uIState = mUIState;
        // 0xC is the UI-state bit 4 plus the invalidate-all bit 8.
        final long uIStateFlags = dirtyFlags & 0xCL;
        int statusVisibility = 0;
        if (uIStateFlags != 0L) {
            // safeUnbox turns a null UI state into false, so an unset state hides the indicator.
            final boolean visible = ViewDataBinding.safeUnbox(uIState);
            if (uIStateFlags != 0L) {
                dirtyFlags |= (visible ? 32L : 16L);
            }
            if (!visible) {
                // INVISIBLE keeps the indicator's space; otherwise it stays VISIBLE (0).
                statusVisibility = View.INVISIBLE;
            }
        }
        // 0xA is the removed-status bit 2 plus bit 8. For example, if only setErrorMessage ran,
        // the flags are 1: only the 0x9 mask matches, so only the error label is rewritten.
        if ((0xAL & dirtyFlags) != 0x0L) {
            ViewBindingAdaptersKt.setVisibleOrGone(this.removedStatusLabel, showTemporarilyRemovedStatus);
        }
        if ((0x9L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.errorLabel, errorMessage);
        }
        if ((dirtyFlags & 0xCL) != 0x0L) {
            this.statusIndicator.setVisibility(statusVisibility);
        }
    }

}
