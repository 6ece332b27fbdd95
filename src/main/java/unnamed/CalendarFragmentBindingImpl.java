/*
 * Binds the guests selected on a CreateEventViewModel into a ContactsCompletionView. Setting the
 * view model, or a change to its guest LiveData, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes those bits, observes the current LiveData in slot 0 and pushes its
 * list to the view. The flow type is applied only on a full invalidation, which the constructor
 * triggers.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.MaterialToolbar;

import email.titan.app.R;

import java.util.List;

import to.go.bratanix.calendar.CreateEventViewModel;
import to.go.bratanix.contacts.ContactsCompletionView;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.DataBindingComponent;

public class CalendarFragmentBindingImpl extends CalendarBindingBase {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Bit 1 marks a guest list change, bit 2 a new view model and bit 4 a full invalidation; mask
     * 7 covers all three. The constructor's invalidateAll replaces this starting value with 4.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // These views are found by id: the toolbar goes to slot 2 and the to-text view to slot 3
        // of the four-slot bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragmentToolbar, 2);
        sViewsWithIds.put(R.id.toTextView, 3);
    }

    public CalendarFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public CalendarFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 holds the root layout and slot 1 the guest view; the count 1 matches the single
        // observed slot handled by onFieldChange.
        super(bindingComponent, root, 1, (ContactsCompletionView) bindings[1], (MaterialToolbar) bindings[2], (TextView) bindings[3]);
        this.guestsView.setTag(null);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = rootLayout;
        rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setCalendarItem(@Nullable CreateEventViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(35);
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
            mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeItems((MutableLiveData) object, fieldId);
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (35 == variableId) {
            setCalendarItem((CreateEventViewModel) value);
            return true;
        }

        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            // Flags are read and cleared under the lock, so a change that arrives while bindings
            // run sets new bits for a later pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;

            this.mDirtyFlags = 0L;
        }

        @Nullable LiveData<List<ContactInfo>> items = null;
        @Nullable List<ContactInfo> itemsGet = null;
        @Nullable CreateEventViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 7L) != 0L) {
            if (viewModel != null) {
                items = viewModel.getSelectedGuests();
            }

            // Points the slot 0 observer at the current LiveData; with no view model it receives
            // null and observation stops.
            this.updateLiveDataRegistration(0, items);

            if (items != null) {
                itemsGet = items.getValue();
            }
        }

        if ((dirtyFlags & 7L) != 0L) {
            ViewBindingAdaptersKt.items(guestsView, itemsGet);
        }

        // Example: setCalendarItem leaves the flags at 2, so 2 & 7 rebinds the guests, but 2 & 4
        // is zero and the flow type is not set again.
        if ((dirtyFlags & 4L) != 0L) {
            ViewBindingAdaptersKt.setFlowType(guestsView, ContentType.CALENDAR_INVITE);
        }
    }

    public final boolean onChangeItems(MutableLiveData<List<ContactInfo>> items, int fieldId) {
        // Only field id 0 sets bit 1, and returning true reports that a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        }

        return false;
    }
}
