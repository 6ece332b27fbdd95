package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import to.go.bratanix.calendar.CreateEventViewModel;
import to.go.bratanix.contacts.ContactsCompletionView;

/**
 * Base of CalendarFragmentBindingImpl, the binding of create_event_add_guest_fragment.xml: the
 * guest field, the toolbar and the "to" label, and the CreateEventViewModel the guests are read
 * from. CreateEventAddGuestFragment names the guest field addGuest and sets the view model with
 * setViewModel; both lead to the same view and variable.
 */
public abstract class CalendarBindingBase extends ViewDataBinding {

    @NonNull
    public final ContactsCompletionView guestsView;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView toTextView;
    /** The guest field, as CreateEventAddGuestFragment names it. */
    @NonNull
    public final ContactsCompletionView addGuest;
    @Nullable
    protected CreateEventViewModel viewModel;

    protected CalendarBindingBase(Object bindingComponent, View root, int localFieldCount
            , ContactsCompletionView guestsView
            , MaterialToolbar toolbar
            , TextView toTextView
            ) {
        super(bindingComponent, root, localFieldCount);
        this.guestsView = guestsView;
        this.toolbar = toolbar;
        this.toTextView = toTextView;
        this.addGuest = guestsView;
    }

    public abstract void setCalendarItem(@Nullable CreateEventViewModel viewModel);

    /** The add-guest screen's name for setCalendarItem. */
    public void setViewModel(@Nullable CreateEventViewModel viewModel) {
        setCalendarItem(viewModel);
    }
}
