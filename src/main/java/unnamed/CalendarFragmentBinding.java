package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import to.go.bratanix.calendar.CreateEventViewModel;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding for the create-event calendar screen. Every view reference is final and set once in
 * the constructor, and only calendarPresenter changes after that.
 */
public abstract class CalendarFragmentBinding extends ViewDataBinding {
    public final MaterialToolbar toolbar;

    public final ConstraintLayout containerLayout;

    public final Switch allDaySwitch;

    public final ImageView allDayIcon;

    public final ConstraintLayout startTimeLayout;

    public final ImageView startTimeIcon;

    public final ConstraintLayout endTimeLayout;

    public final ConstraintLayout reminderLayout;

    public final ConstraintLayout guestsLayout;

    public final ConstraintLayout locationLayout;

    public final ConstraintLayout attendeesLayout;

    public final ConstraintLayout recurrenceLayout;

    public final TextView calendarNameText;

    /**
     * The only EditText in this binding; the other text fields are read-only TextViews.
     */
    public final EditText eventTitleInput;

    public final TextView startDateText;

    public final TextView endDateText;

    public final TextView reminderText;

    public final FrameLayout colorContainer;

    public final ConstraintLayout repeatLayout;

    public final ImageView clockIcon;

    public final ImageView locationIcon;

    public final ImageView guestsIcon;

    public final ImageView reminderIcon;

    public final ImageView repeatIcon;

    public final ImageView colorIcon;

    public final ImageView notesIcon;

    public final ImageView calendarIcon;

    public final ImageView deleteIcon;

    public final ConstraintLayout notesLayout;

    public final TextView saveText;

    public final ProgressBar progressBar;

    public final ConstraintLayout contentLayout;

    public final ScrollView scrollView;

    public final TextView guestSummaryText;

    public final TextView repeatText;

    public final TextView calendarText;

    public final TextView reminderSummaryText;

    public final TextView locationText;

    public final TextView accountText;

    public final TextView privacyText;

    public final TextView descriptionText;

    public final TextView emailText;

    public final TextView timezoneText;

    public final TextView headerText;

    /**
     * Its name differs from the setter's parameter, but setPresenter is meant to fill this field.
     */
    public CreateEventViewModel calendarPresenter;

    /**
     * The view parameters are positional. Callers must pass them in exactly this order, because
     * views of the same type can be swapped without a compile error. For example, swapping
     * reminderText and startDateText would still compile but bind the wrong views.
     * _localFieldCount goes unchanged to ViewDataBinding, which uses it to size its tracking of
     * observed fields.
     */
    public CalendarFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      MaterialToolbar toolbar, ConstraintLayout containerLayout, Switch allDaySwitch,
                                      ImageView allDayIcon, ConstraintLayout startTimeLayout, ImageView startTimeIcon,
                                      ConstraintLayout endTimeLayout, ConstraintLayout reminderLayout, ConstraintLayout guestsLayout,
                                      ConstraintLayout locationLayout, ConstraintLayout attendeesLayout, ConstraintLayout recurrenceLayout,
                                      TextView calendarNameText, EditText eventTitleInput, TextView startDateText, TextView endDateText,
                                      TextView reminderText, FrameLayout colorContainer, ConstraintLayout repeatLayout, ImageView clockIcon,
                                      ImageView locationIcon, ImageView guestsIcon, ImageView reminderIcon, ImageView repeatIcon,
                                      ImageView colorIcon, ImageView notesIcon, ImageView calendarIcon, ImageView deleteIcon,
                                      ConstraintLayout notesLayout, TextView saveText, ProgressBar progressBar, ConstraintLayout contentLayout,
                                      ScrollView scrollView, TextView guestSummaryText, TextView repeatText, TextView calendarText,
                                      TextView reminderSummaryText, TextView locationText, TextView accountText, TextView privacyText,
                                      TextView descriptionText, TextView emailText, TextView timezoneText, TextView headerText) {
        // The superclass must be initialised before any field is assigned; Java requires this call
        // first.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.containerLayout = containerLayout;
        this.allDaySwitch = allDaySwitch;
        this.allDayIcon = allDayIcon;
        this.startTimeLayout = startTimeLayout;
        this.startTimeIcon = startTimeIcon;
        this.endTimeLayout = endTimeLayout;
        this.reminderLayout = reminderLayout;
        this.guestsLayout = guestsLayout;
        this.locationLayout = locationLayout;
        this.attendeesLayout = attendeesLayout;
        this.recurrenceLayout = recurrenceLayout;
        this.calendarNameText = calendarNameText;
        this.eventTitleInput = eventTitleInput;
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.reminderText = reminderText;
        this.colorContainer = colorContainer;
        this.repeatLayout = repeatLayout;
        this.clockIcon = clockIcon;
        this.locationIcon = locationIcon;
        this.guestsIcon = guestsIcon;
        this.reminderIcon = reminderIcon;
        this.repeatIcon = repeatIcon;
        this.colorIcon = colorIcon;
        this.notesIcon = notesIcon;
        this.calendarIcon = calendarIcon;
        this.deleteIcon = deleteIcon;
        this.notesLayout = notesLayout;
        this.saveText = saveText;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.guestSummaryText = guestSummaryText;
        this.repeatText = repeatText;
        this.calendarText = calendarText;
        this.reminderSummaryText = reminderSummaryText;
        this.locationText = locationText;
        this.accountText = accountText;
        this.privacyText = privacyText;
        this.descriptionText = descriptionText;
        this.emailText = emailText;
        this.timezoneText = timezoneText;
        this.headerText = headerText;
    }

    /**
     * The concrete binding implements this. It stores the view model and schedules a rebind of the
     * views that depend on it.
     */
    public abstract void setPresenter(CreateEventViewModel presenter);
}
