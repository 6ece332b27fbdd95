/*
 * Binds an event-editing form to a CreateEventViewModel through Android data binding. setPresenter
 * stores the view model and marks a rebind. executeBindings then reads up to eighteen live data
 * values from it, observes each one, and pushes the values into the views. When an observed live
 * data changes, onFieldChange sets one bit in mDirtyFlags, so the next pass refreshes only the
 * views fed by that value. In the other direction, four inverse listeners copy the switch state
 * and three text inputs back into the view model's mutable live data. All pending work is recorded
 * in mDirtyFlags, which is read and written under the binding's own lock.
 */
package unnamed;

import android.util.SparseIntArray;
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

import email.titan.app.R;
import to.go.bratanix.calendar.CreateEventViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

/**
 * Most view fields live in CalendarFragmentBinding; this class keeps five more views of its own,
 * the inverse listeners and the dirty-bit state that drives each pass.
 */
public class BoundFragment extends CalendarFragmentBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slots, 21 to 48, in the bindings
     * array; slots 0 to 20 hold the root and the bound views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.activityToolbar, 21);
        // This id comes from a library's R class rather than the app's, but it fills a slot in the
        // same table.
        sViewsWithIds.put(sdk.pendo.io.R.id.scrollView, 22);
        sViewsWithIds.put(R.id.backGroundLayout, 23);
        sViewsWithIds.put(R.id.textView, 24);
        sViewsWithIds.put(R.id.constraintLayout, 25);
        sViewsWithIds.put(R.id.constraintLayout2, 26);
        sViewsWithIds.put(R.id.startTextView, 27);
        sViewsWithIds.put(R.id.constraintLayout3, 28);
        sViewsWithIds.put(R.id.endTextView, 29);
        sViewsWithIds.put(R.id.textView32, 30);
        sViewsWithIds.put(R.id.imageView22, 31);
        sViewsWithIds.put(R.id.textView42, 32);
        sViewsWithIds.put(R.id.imageView, 33);
        sViewsWithIds.put(R.id.textView1, 34);
        sViewsWithIds.put(R.id.imageView1, 35);
        sViewsWithIds.put(R.id.imageView2, 36);
        sViewsWithIds.put(R.id.textView33, 37);
        sViewsWithIds.put(R.id.imageView4, 38);
        sViewsWithIds.put(R.id.textView25, 39);
        sViewsWithIds.put(R.id.imageView5, 40);
        sViewsWithIds.put(R.id.constraintLayout7, 41);
        sViewsWithIds.put(R.id.textView29, 42);
        sViewsWithIds.put(R.id.imageView12, 43);
        sViewsWithIds.put(R.id.constraintLayout9, 44);
        sViewsWithIds.put(R.id.imageView13, 45);
        sViewsWithIds.put(R.id.notifyLayout, 46);
        sViewsWithIds.put(R.id.notify_title, 47);
        sViewsWithIds.put(R.id.arrow_img, 48);
    }
    // views
    public final TextView headerText;
    public final TextView subtitleText;
    /**
     * startInput and endInput are two-way: secondTextListener and thirdTextListener write their
     * text back into the view model.
     */
    public final EditText startInput;
    public final EditText endInput;
    public final TextView footerText;
    // Inverse Binding Event Handlers
    public InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the user toggles allDaySwitch. The new state goes into the all-day live
            // data, which executeBindings reads back as local field 0 to set the switch and to
            // show or hide the two time texts.
            boolean checked = BoundFragment.this.allDaySwitch.isChecked();
            CreateEventViewModel presenter = BoundFragment.this.calendarPresenter;
            // With no presenter, or with a null live data, the toggle is dropped and nothing else
            // records it.
            if (presenter != null) {
                MutableLiveData<Boolean> allDayLiveData = presenter.getAllDayLiveData();
                if (allDayLiveData != null) {
                    allDayLiveData.setValue(checked);
                }
            }
        }
    };
    /**
     * Two-way handler for eventTitleInput. It writes the current text into presenter.getTitle(), which
     * executeBindings also uses to fill eventTitleInput.
     */
    public InverseBindingListener firstTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(BoundFragment.this.eventTitleInput);
            CreateEventViewModel presenter = BoundFragment.this.calendarPresenter;
            if (presenter != null) {
                MutableLiveData<String> titleLiveData = presenter.getTitle();
                if (titleLiveData != null) {
                    titleLiveData.setValue(text);
                }
            }
        }
    };
    /**
     * Copies startInput's text into the location text live data, the same one executeBindings
     * reads as field 5 to fill startInput.
     */
    public InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(BoundFragment.this.startInput);
            CreateEventViewModel presenter = BoundFragment.this.calendarPresenter;
            // The presenter is read on every change, so a listener attached before a presenter
            // swap writes into the current presenter.
            if (presenter != null) {
                MutableLiveData<String> locationLiveData = presenter.getLocationText();
                if (locationLiveData != null) {
                    locationLiveData.setValue(text);
                }
            }
        }
    };
    /**
     * Copies endInput's text into the description live data, which executeBindings reads back as
     * field 10 to fill endInput.
     */
    public InverseBindingListener thirdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(BoundFragment.this.endInput);
            CreateEventViewModel presenter = BoundFragment.this.calendarPresenter;
            if (presenter != null) {
                MutableLiveData<String> descriptionLiveData = presenter.getDescriptionLiveData();
                if (descriptionLiveData != null) {
                    descriptionLiveData.setValue(text);
                }
            }
        }
    };
    // End Inverse Binding Event Handlers
    // State
    public long mDirtyFlags = -1;
    @Override
    public void setPresenter(CreateEventViewModel presenter) {
        // The field is assigned before the bit is set, so any pass that sees the bit also sees the
        // new presenter.
        this.calendarPresenter = presenter;
        synchronized(this) {
            // 0x40000 is part of every section mask in executeBindings, so the next pass re-reads
            // and re-observes every live data from the new presenter. It is ORed in, so field bits
            // that are already pending survive.
            mDirtyFlags |= 0x40000L;
        }
        // 35 is the same variable id that setVariable accepts.
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    /**
     * Looks up all 49 view slots under root, then passes the filled array to the main constructor.
     */
    public BoundFragment(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    public BoundFragment(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 is the number of live data local fields, matching ids 0 to 17 in onFieldChange and
        // updateLiveDataRegistration. Each cast must match the view type in its slot, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 18
                , (MaterialToolbar) bindings[21]
                , (ConstraintLayout) bindings[9]
                , (Switch) bindings[2]
                , (ImageView) bindings[48]
                , (ConstraintLayout) bindings[23]
                , (ImageView) bindings[18]
                , (ConstraintLayout) bindings[16]
                , (ConstraintLayout) bindings[25]
                , (ConstraintLayout) bindings[26]
                , (ConstraintLayout) bindings[28]
                , (ConstraintLayout) bindings[41]
                , (ConstraintLayout) bindings[44]
                , (TextView) bindings[19]
                , (EditText) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[29]
                , (TextView) bindings[5]
                , (FrameLayout) bindings[0]
                , (ConstraintLayout) bindings[12]
                , (ImageView) bindings[33]
                , (ImageView) bindings[35]
                , (ImageView) bindings[43]
                , (ImageView) bindings[45]
                , (ImageView) bindings[36]
                , (ImageView) bindings[31]
                , (ImageView) bindings[11]
                , (ImageView) bindings[38]
                , (ImageView) bindings[40]
                , (ConstraintLayout) bindings[46]
                , (TextView) bindings[47]
                , (ProgressBar) bindings[20]
                , (ConstraintLayout) bindings[7]
                , (ScrollView) bindings[22]
                , (TextView) bindings[4]
                , (TextView) bindings[27]
                , (TextView) bindings[3]
                , (TextView) bindings[24]
                , (TextView) bindings[34]
                , (TextView) bindings[39]
                , (TextView) bindings[42]
                , (TextView) bindings[30]
                , (TextView) bindings[37]
                , (TextView) bindings[32]
                , (TextView) bindings[8]
                );
        // Clears the tag that each bound view was located by, once the lookup has run.
        this.repeatLayout.setTag(null);
        this.allDaySwitch.setTag(null);
        this.startTimeIcon.setTag(null);
        this.guestToolbarLayout.setTag(null);
        this.calendarNameText.setTag(null);
        this.eventTitleInput.setTag(null);
        this.startDateText.setTag(null);
        this.endTimeText.setTag(null);
        this.colorContainer.setTag(null);
        this.guestAccessLayout.setTag(null);
        this.notesIcon.setTag(null);
        // This headerText shadows the parent's field of the same name, which is reached as
        // super.headerText.
        this.headerText = (TextView) bindings[10];
        this.headerText.setTag(null);
        this.subtitleText = (TextView) bindings[13];
        this.subtitleText.setTag(null);
        this.startInput = (EditText) bindings[14];
        this.startInput.setTag(null);
        this.endInput = (EditText) bindings[15];
        this.endInput.setTag(null);
        this.footerText = (TextView) bindings[17];
        this.footerText.setTag(null);
        this.progressBar.setTag(null);
        this.calendarToolbarLayout.setTag(null);
        this.endDateText.setTag(null);
        this.startTimeText.setTag(null);
        super.headerText.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // Runs last, after every view field is assigned, and schedules the first full pass.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The value is assigned rather than ORed. 0x80000 alone enables every section in
            // executeBindings, so the dropped bits would add nothing. It is also the only bit that
            // attaches the inverse listeners.
            mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a full invalidate or a presenter change;
            // executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 35, the presenter, is known. A value of another type fails the cast.
        // Any other id leaves the state untouched and returns false, so the caller can tell that
        // the variable was not taken.
        if (35 == variableId) {
            setPresenter((CreateEventViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the number given to updateLiveDataRegistration, and each case ends up
        // setting bit 1 << localFieldId. Example: the start-time live data, registered as field
        // 17, lands in onColorChanged. That sets 0x20000, so the next pass matches only the
        // 0xe0000 mask and refreshes startTimeText alone.
        switch (localFieldId) {
            case 0 :
                return onCheckedChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onTitleChanged((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onSubtitleChanged((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onStartLabelChanged((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onEndLabelChanged((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onDetailChanged((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 7 :
                return onHeaderChanged((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onFooterChanged((MutableLiveData<String>) object, fieldId);
            case 9 :
                return onTimeChanged((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 10 :
                return onLocationChanged((MutableLiveData<String>) object, fieldId);
            case 11 :
                return onReminderChanged((MutableLiveData<Boolean>) object, fieldId);
            case 12 :
                return onAllDayChanged((MutableLiveData<Boolean>) object, fieldId);
            case 13 :
                return onNoteChanged((MutableLiveData<String>) object, fieldId);
            case 14 :
                return onRepeatChanged((MutableLiveData<Boolean>) object, fieldId);
            case 15 :
                return onAttendeesChanged((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 16 :
                return onOrganizerChanged((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 17 :
                return onColorChanged((androidx.lifecycle.LiveData<String>) object, fieldId);
        }
        // An unknown id marks nothing and reports no change, so no rebind follows.
        return false;
    }
    /**
     * Each handler below reacts only to fieldId 0, the id used for a change to the whole value. It
     * sets its bit and returns true so a rebind is scheduled; any other fieldId returns false and
     * leaves the flags alone.
     */
    public final boolean onCheckedChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 leads to a re-read of the title and a refresh of eventTitleInput.
     */
    public final boolean onTitleChanged(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onSubtitleChanged(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onEnabledChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 leads to a re-read of the field 4 value, which tints startTimeIcon.
     */
    public final boolean onStartLabelChanged(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onEndLabelChanged(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x40 gates the repeat text read and calendarNameText.
     */
    public final boolean onDetailChanged(androidx.lifecycle.LiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x80 gates the start date read, which ends up in footerText.
     */
    public final boolean onHeaderChanged(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onFooterChanged(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x200 gates the end date text, shown in endDateText.
     */
    public final boolean onTimeChanged(androidx.lifecycle.LiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onLocationChanged(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x800 gates the field 11 value, which shows or hides progressBar.
     */
    public final boolean onReminderChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x1000 gates the field 12 value behind guestAccessLayout and notesIcon.
     */
    public final boolean onAllDayChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onNoteChanged(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4000 gates the field 14 value, which sets the enabled state of eleven views.
     */
    public final boolean onRepeatChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8000 gates the field 15 text shown in startDateText.
     */
    public final boolean onAttendeesChanged(androidx.lifecycle.LiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10000 gates the end time text, matched by the 0xd0000 mask.
     */
    public final boolean onOrganizerChanged(androidx.lifecycle.LiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onColorChanged(androidx.lifecycle.LiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A change that arrives mid-pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The presenter is read once. A presenter set during the pass takes effect on the next
        // pass, through its own bit.
        CreateEventViewModel presenter = this.calendarPresenter;
        // Stays false unless the field 0 block runs, and it is only read under that same mask.
        boolean notAllDay = false;
        String titleValue;
        String startDateValue;
        String daysSummaryValue;
        String repeatSummaryValue;
        Boolean hasGuestsValue;
        Boolean savingValue;
        String endDateValue;
        String detailValue;
        String startTimeValue;
        Boolean recurrenceValue;
        String calendarColorValue;
        String guestSummaryValue;
        String repeatTextValue;
        boolean allDayValue;
        String endTimeValue;
        Boolean enabledValue;
        String descriptionValue;
        String locationValue;

        // Bits 0 to 17 mark a change in local fields 0 to 17, bit 18 (0x40000) a new presenter,
        // and bit 19 (0x80000) a full rebind. 0xfffff covers all twenty bits.
        if ((dirtyFlags & 0xfffffL) != 0) {
            // Each block tests 0x80000 | 0x40000 | its own field bit, for example 0xc0001 for
            // field 0. So it runs on a full rebind, on a new presenter, or on a change to that one
            // live data.
            if ((dirtyFlags & 0xc0001L) != 0) {
                MutableLiveData<Boolean> allDayLiveData = null;
                if (presenter != null) {
                    allDayLiveData = presenter.getAllDayLiveData();
                }
                // Observes this live data as field 0 from now on, replacing whatever was observed
                // under that id; a null argument leaves field 0 unobserved.
                updateLiveDataRegistration(0, allDayLiveData);
                // safeUnbox turns a null value or a missing live data into false. Example: with no
                // presenter, allDayValue is false and notAllDay is true, so the switch is
                // unchecked and both time texts are visible.
                allDayValue = ViewDataBinding.safeUnbox(allDayLiveData != null ? allDayLiveData.getValue() : null);
                notAllDay = !allDayValue;
            } else {
                // Placeholder only: the views fed by field 0 update under the same mask, which is
                // clear here. Each else branch below follows the same rule.
                allDayValue = false;
            }
            if ((dirtyFlags & 0xc0002L) != 0) {
                MutableLiveData<String> titleLiveData = null;
                if (presenter != null) {
                    titleLiveData = presenter.getTitle();
                }
                updateLiveDataRegistration(1, titleLiveData);
                titleValue = titleLiveData != null ? titleLiveData.getValue() : null;
            } else {
                titleValue = null;
            }
            if ((dirtyFlags & 0xc0004L) != 0) {
                MutableLiveData<String> guestSummaryLiveData = null;
                if (presenter != null) {
                    guestSummaryLiveData = presenter.getGuestSummary();
                }
                updateLiveDataRegistration(2, guestSummaryLiveData);
                guestSummaryValue = guestSummaryLiveData != null ? guestSummaryLiveData.getValue() : null;
            } else {
                guestSummaryValue = null;
            }
            if ((dirtyFlags & 0xc0008L) != 0) {
                MutableLiveData<Boolean> recurrenceLiveData = null;
                if (presenter != null) {
                    recurrenceLiveData = presenter.getRecurrenceFlag();
                }
                updateLiveDataRegistration(3, recurrenceLiveData);
                recurrenceValue = recurrenceLiveData != null ? recurrenceLiveData.getValue() : null;
            } else {
                recurrenceValue = null;
            }
            if ((dirtyFlags & 0xc0010L) != 0) {
                MutableLiveData<String> calendarsLiveData = null;
                if (presenter != null) {
                    calendarsLiveData = presenter.calendars();
                }
                updateLiveDataRegistration(4, calendarsLiveData);
                calendarColorValue = calendarsLiveData != null ? calendarsLiveData.getValue() : null;
            } else {
                calendarColorValue = null;
            }
            if ((dirtyFlags & 0xc0020L) != 0) {
                MutableLiveData<String> locationLiveData = null;
                if (presenter != null) {
                    locationLiveData = presenter.getLocationText();
                }
                updateLiveDataRegistration(5, locationLiveData);
                locationValue = locationLiveData != null ? locationLiveData.getValue() : null;
            } else {
                locationValue = null;
            }
            if ((dirtyFlags & 0xc0040L) != 0) {
                androidx.lifecycle.LiveData<String> repeatTextLiveData = null;
                if (presenter != null) {
                    repeatTextLiveData = presenter.getRepeatText();
                }
                updateLiveDataRegistration(6, repeatTextLiveData);
                repeatTextValue = repeatTextLiveData != null ? repeatTextLiveData.getValue() : null;
            } else {
                repeatTextValue = null;
            }
            if ((dirtyFlags & 0xc0080L) != 0) {
                MutableLiveData<String> startDateLiveData = null;
                if (presenter != null) {
                    startDateLiveData = presenter.getStartDateText();
                }
                updateLiveDataRegistration(7, startDateLiveData);
                startDateValue = startDateLiveData != null ? startDateLiveData.getValue() : null;
            } else {
                startDateValue = null;
            }
            if ((dirtyFlags & 0xc0100L) != 0) {
                // This is a two-step lookup: presenter, then its days state, then that state's
                // summary. A null at either step registers null for field 8 and yields a null
                // text.
                GuestAccessState daysState = null;
                if (presenter != null) {
                    daysState = presenter.getDaysState();
                }
                MutableLiveData<String> daysSummaryLiveData = null;
                if (daysState != null) {
                    daysSummaryLiveData = daysState.getSummary();
                }
                updateLiveDataRegistration(8, daysSummaryLiveData);
                daysSummaryValue = daysSummaryLiveData != null ? daysSummaryLiveData.getValue() : null;
            } else {
                daysSummaryValue = null;
            }
            if ((dirtyFlags & 0xc0200L) != 0) {
                androidx.lifecycle.LiveData<String> endDateLiveData = null;
                if (presenter != null) {
                    endDateLiveData = presenter.getEndDateText();
                }
                updateLiveDataRegistration(9, endDateLiveData);
                endDateValue = endDateLiveData != null ? endDateLiveData.getValue() : null;
            } else {
                endDateValue = null;
            }
            if ((dirtyFlags & 0xc0400L) != 0) {
                MutableLiveData<String> descriptionLiveData = null;
                if (presenter != null) {
                    descriptionLiveData = presenter.getDescriptionLiveData();
                }
                updateLiveDataRegistration(10, descriptionLiveData);
                descriptionValue = descriptionLiveData != null ? descriptionLiveData.getValue() : null;
            } else {
                descriptionValue = null;
            }
            if ((dirtyFlags & 0xc0800L) != 0) {
                MutableLiveData<Boolean> savingLiveData = null;
                if (presenter != null) {
                    savingLiveData = presenter.getSavingLiveData();
                }
                updateLiveDataRegistration(11, savingLiveData);
                savingValue = savingLiveData != null ? savingLiveData.getValue() : null;
            } else {
                savingValue = null;
            }
            if ((dirtyFlags & 0xc1000L) != 0) {
                MutableLiveData<Boolean> hasGuestsLiveData = null;
                if (presenter != null) {
                    hasGuestsLiveData = presenter.getHasGuests();
                }
                updateLiveDataRegistration(12, hasGuestsLiveData);
                hasGuestsValue = hasGuestsLiveData != null ? hasGuestsLiveData.getValue() : null;
            } else {
                hasGuestsValue = null;
            }
            // Field 14's block sits before field 13's. The order does not matter, because each
            // block reads only its own live data.
            if ((dirtyFlags & 0xc4000L) != 0) {
                MutableLiveData<Boolean> enabledLiveData = null;
                if (presenter != null) {
                    enabledLiveData = presenter.getEnabledLiveData();
                }
                updateLiveDataRegistration(14, enabledLiveData);
                enabledValue = enabledLiveData != null ? enabledLiveData.getValue() : null;
            } else {
                enabledValue = null;
            }
            if ((dirtyFlags & 0xc2000L) != 0) {
                // This is a two-step lookup through the repeat helper, like field 8. A null helper
                // unobserves field 13 and leaves the summary null.
                EventViewModel repeatHelper = null;
                if (presenter != null) {
                    repeatHelper = presenter.getRepeatHelper();
                }
                MutableLiveData<String> repeatSummaryLiveData = null;
                if (repeatHelper != null) {
                    repeatSummaryLiveData = repeatHelper.getRepeatSummaryLiveData();
                }
                updateLiveDataRegistration(13, repeatSummaryLiveData);
                repeatSummaryValue = repeatSummaryLiveData != null ? repeatSummaryLiveData.getValue() : null;
            } else {
                repeatSummaryValue = null;
            }
            if ((dirtyFlags & 0xc8000L) != 0) {
                androidx.lifecycle.LiveData<String> detailLiveData = null;
                if (presenter != null) {
                    detailLiveData = presenter.getDetailLiveData();
                }
                updateLiveDataRegistration(15, detailLiveData);
                detailValue = detailLiveData != null ? detailLiveData.getValue() : null;
            } else {
                detailValue = null;
            }
            // 0xd0000 is 0xc0000 | 0x10000, the bit for field 16.
            if ((dirtyFlags & 0xd0000L) != 0) {
                androidx.lifecycle.LiveData<String> endTimeLiveData = null;
                if (presenter != null) {
                    endTimeLiveData = presenter.getEndTimeText();
                }
                updateLiveDataRegistration(16, endTimeLiveData);
                endTimeValue = endTimeLiveData != null ? endTimeLiveData.getValue() : null;
            } else {
                endTimeValue = null;
            }
            if ((dirtyFlags & 0xe0000L) != 0) {
                androidx.lifecycle.LiveData<String> startTimeLiveData = null;
                if (presenter != null) {
                    startTimeLiveData = presenter.getStartTimeText();
                }
                updateLiveDataRegistration(17, startTimeLiveData);
                startTimeValue = startTimeLiveData != null ? startTimeLiveData.getValue() : null;
            } else {
                startTimeValue = null;
            }
        } else {
            // Reached only when no bit is set. Every view update below is then skipped too, so
            // these defaults never reach a view.
            allDayValue = false;
            notAllDay = false;
            recurrenceValue = null;
            enabledValue = null;
            detailValue = null;
            endTimeValue = null;
            hasGuestsValue = null;
            daysSummaryValue = null;
            repeatTextValue = null;
            locationValue = null;
            guestSummaryValue = null;
            calendarColorValue = null;
            titleValue = null;
            repeatSummaryValue = null;
            startTimeValue = null;
            endDateValue = null;
            savingValue = null;
            descriptionValue = null;
            startDateValue = null;
        }
        // Views are written only after all reads, each under the same mask as the read that feeds
        // it.
        if ((dirtyFlags & 0xc0008L) != 0) {
            ViewBindingAdaptersKt.setEnabledSafe(this.repeatLayout, recurrenceValue);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {
            // The switch, and whether endTimeText and startTimeText are visible, all come from one
            // all-day read, so they cannot disagree within one pass.
            CompoundButtonBindingAdapter.setChecked(this.allDaySwitch, allDayValue);
            ViewBindingAdaptersKt.setVisibleOrGone(this.endTimeText, notAllDay);
            ViewBindingAdaptersKt.setVisibleOrGone(this.startTimeText, notAllDay);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {
            // One enabled value, from field 14, drives all eleven views in this block, so they are
            // always enabled or disabled together.
            ViewBindingAdaptersKt.setEnabledSafe(this.allDaySwitch, enabledValue);
            ViewBindingAdaptersKt.setEnabledSafe(this.guestToolbarLayout, enabledValue);
            ViewBindingAdaptersKt.setEnabledSafe(this.eventTitleInput, enabledValue);
            ViewBindingAdaptersKt.setEnabledSafe(this.startDateText, enabledValue);
            ViewBindingAdaptersKt.setEnabledSafe(this.endTimeText, enabledValue);
            ViewBindingAdaptersKt.setEnabledSafe(this.guestAccessLayout, enabledValue);
            ViewBindingAdaptersKt.setEnabledSafe(this.startInput, enabledValue);
            ViewBindingAdaptersKt.setEnabledSafe(this.endInput, enabledValue);
            ViewBindingAdaptersKt.setEnabledSafe(this.calendarToolbarLayout, enabledValue);
            ViewBindingAdaptersKt.setEnabledSafe(this.endDateText, enabledValue);
            ViewBindingAdaptersKt.setEnabledSafe(this.startTimeText, enabledValue);
        }
        // the two-way listeners are attached only on a full rebind
        if ((dirtyFlags & 0x80000L) != 0) {
            // After a presenter swap the listeners are not attached again. They still reach the
            // new presenter, because they read calendarPresenter each time a change fires.
            CompoundButtonBindingAdapter.setListeners(this.allDaySwitch, null, checkedListener);
            TextViewBindingAdapter.setTextWatcher(this.eventTitleInput, null, null, null, firstTextListener);
            TextViewBindingAdapter.setTextWatcher(this.startInput, null, null, null, secondTextListener);
            TextViewBindingAdapter.setTextWatcher(this.endInput, null, null, null, thirdTextListener);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {
            // The field 4 string is used as the tint for startTimeIcon.
            ViewBindingAdaptersKt.setBackgroundTint(this.startTimeIcon, calendarColorValue);
        }
        if ((dirtyFlags & 0xc0040L) != 0) {
            // calendarNameText shows the field 6 text.
            TextViewBindingAdapter.setText(this.calendarNameText, repeatTextValue);
        }
        if ((dirtyFlags & 0xc0002L) != 0) {
            // eventTitleInput is both set from and written back to the same live data by
            // firstTextListener.
            TextViewBindingAdapter.setText(this.eventTitleInput, titleValue);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {
            TextViewBindingAdapter.setText(this.startDateText, detailValue);
        }
        if ((dirtyFlags & 0xd0000L) != 0) {
            TextViewBindingAdapter.setText(this.endTimeText, endTimeValue);
        }
        if ((dirtyFlags & 0xc1000L) != 0) {
            // guestAccessLayout and notesIcon share the field 12 value and so are always shown or
            // hidden together.
            ViewBindingAdaptersKt.setVisibleOrGone(this.guestAccessLayout, hasGuestsValue);
            ViewBindingAdaptersKt.setVisibleOrGone(this.notesIcon, hasGuestsValue);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {
            TextViewBindingAdapter.setText(this.headerText, guestSummaryValue);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, daysSummaryValue);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {
            // setText leaves the view alone when its text already matches. That stops this write
            // from feeding secondTextListener's own update back into another rebind loop.
            TextViewBindingAdapter.setText(this.startInput, locationValue);
        }
        if ((dirtyFlags & 0xc0400L) != 0) {
            // endInput and thirdTextListener form the same round trip through the description live
            // data.
            TextViewBindingAdapter.setText(this.endInput, descriptionValue);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {
            // footerText shows the field 7 start date text.
            TextViewBindingAdapter.setText(this.footerText, startDateValue);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {
            // progressBar visibility follows field 11 alone.
            ViewBindingAdaptersKt.setVisibleOrGone(this.progressBar, savingValue);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {
            // endDateText shows the field 9 text.
            TextViewBindingAdapter.setText(this.endDateText, endDateValue);
        }
        if ((dirtyFlags & 0xe0000L) != 0) {
            // The time texts are filled even when hidden by the all-day state, since text and
            // visibility come from separate bits.
            TextViewBindingAdapter.setText(this.startTimeText, startTimeValue);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {
            // This writes to the parent's headerText, not the one declared here; it takes the
            // field 13 repeat summary.
            TextViewBindingAdapter.setText(super.headerText, repeatSummaryValue);
        }
    }
}
