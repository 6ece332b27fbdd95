/*
 * Abstract data-binding holder for a screen backed by a CreateEventViewModel. Its constructor
 * receives all forty-four views by position and keeps each one in a public final field, and a
 * subclass implements setPresenter. No argument is checked, so a null view passed in stays null in
 * its field.
 */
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

public abstract class CalendarFragmentBinding extends ViewDataBinding {
    /**
     * It is the only MaterialToolbar, and no other slot's type accepts one, so putting it in the
     * wrong position fails to compile.
     */
    public final MaterialToolbar calendarToolbar;

    /**
     * This is one of eleven ConstraintLayout parameters, which can be passed in each other's
     * places without a compile error.
     */
    public final ConstraintLayout guestToolbarLayout;

    /**
     * Switch is a TextView subclass, so this view would also compile in any of the sixteen
     * TextView slots; only this slot requires a Switch.
     */
    public final Switch allDaySwitch;

    /**
     * This is one of eleven ImageView parameters, and the icons are told apart only by their
     * position.
     */
    public final ImageView allDayIcon;

    public final ConstraintLayout contentContainer;

    public final ImageView startTimeIcon;

    public final ConstraintLayout calendarToolbarLayout;

    /**
     * reminderLayout and reminderContainer are both ConstraintLayouts, so only the argument order
     * decides which view each field holds.
     */
    public final ConstraintLayout reminderLayout;

    public final ConstraintLayout guestsLayout;

    public final ConstraintLayout locationLayout;

    public final ConstraintLayout reminderContainer;

    /**
     * recurrenceLayout and repeatLayout also share a type and are likewise told apart only by
     * position.
     */
    public final ConstraintLayout recurrenceLayout;

    /**
     * This is one of sixteen TextView parameters, the largest group of interchangeable slots.
     */
    public final TextView calendarNameText;

    /**
     * EditText extends TextView, so this input would also be accepted in any TextView slot; it is
     * the only field declared as an EditText.
     */
    public final EditText eventTitleInput;

    public final TextView endTimeText;

    public final TextView endLabelText;

    public final TextView endDateText;

    /**
     * ScrollView extends FrameLayout, so parentScrollView would also compile in this slot.
     */
    public final FrameLayout colorContainer;

    public final ConstraintLayout guestAccessLayout;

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

    /**
     * It is the only ProgressBar, so no other argument can take its place.
     */
    public final ProgressBar progressBar;

    public final ConstraintLayout repeatLayout;

    public final ScrollView parentScrollView;

    public final TextView startTimeText;

    public final TextView repeatText;

    public final TextView startDateText;

    public final TextView reminderSummaryText;

    public final TextView locationText;

    public final TextView accountText;

    public final TextView privacyText;

    public final TextView descriptionText;

    public final TextView emailText;

    public final TextView timezoneText;

    public final TextView headerText;

    /**
     * The constructor does not assign it, so it stays null until code outside this class sets it.
     */
    public CreateEventViewModel calendarPresenter;

    /**
     * The view parameters are positional. Callers must pass them in exactly this order, because
     * views of the same type can be swapped without a compile error. For example, swapping
     * endDateText and endTimeText would still compile but bind the wrong views.
     * _localFieldCount goes unchanged to ViewDataBinding, which uses it to size its tracking of
     * observed fields.
     */
    public CalendarFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      MaterialToolbar calendarToolbar, ConstraintLayout guestToolbarLayout, Switch allDaySwitch,
                                      ImageView allDayIcon, ConstraintLayout contentContainer, ImageView startTimeIcon,
                                      ConstraintLayout calendarToolbarLayout, ConstraintLayout reminderLayout, ConstraintLayout guestsLayout,
                                      ConstraintLayout locationLayout, ConstraintLayout reminderContainer, ConstraintLayout recurrenceLayout,
                                      TextView calendarNameText, EditText eventTitleInput, TextView endTimeText, TextView endLabelText,
                                      TextView endDateText, FrameLayout colorContainer, ConstraintLayout guestAccessLayout, ImageView clockIcon,
                                      ImageView locationIcon, ImageView guestsIcon, ImageView reminderIcon, ImageView repeatIcon,
                                      ImageView colorIcon, ImageView notesIcon, ImageView calendarIcon, ImageView deleteIcon,
                                      ConstraintLayout notesLayout, TextView saveText, ProgressBar progressBar, ConstraintLayout repeatLayout,
                                      ScrollView parentScrollView, TextView startTimeText, TextView repeatText, TextView startDateText,
                                      TextView reminderSummaryText, TextView locationText, TextView accountText, TextView privacyText,
                                      TextView descriptionText, TextView emailText, TextView timezoneText, TextView headerText) {
        super(_bindingComponent, _root, _localFieldCount);
        // The assignments follow the parameter list one to one, so a mismatch against the
        // signature is easy to spot.
        this.calendarToolbar = calendarToolbar;
        this.guestToolbarLayout = guestToolbarLayout;
        this.allDaySwitch = allDaySwitch;
        this.allDayIcon = allDayIcon;
        this.contentContainer = contentContainer;
        this.startTimeIcon = startTimeIcon;
        this.calendarToolbarLayout = calendarToolbarLayout;
        this.reminderLayout = reminderLayout;
        this.guestsLayout = guestsLayout;
        this.locationLayout = locationLayout;
        this.reminderContainer = reminderContainer;
        this.recurrenceLayout = recurrenceLayout;
        this.calendarNameText = calendarNameText;
        this.eventTitleInput = eventTitleInput;
        this.endTimeText = endTimeText;
        this.endLabelText = endLabelText;
        this.endDateText = endDateText;
        this.colorContainer = colorContainer;
        this.guestAccessLayout = guestAccessLayout;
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
        this.repeatLayout = repeatLayout;
        this.parentScrollView = parentScrollView;
        this.startTimeText = startTimeText;
        this.repeatText = repeatText;
        this.startDateText = startDateText;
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
     * The implementation lives in a subclass; this class only declares the method.
     */
    public abstract void setPresenter(CreateEventViewModel presenter);
}
