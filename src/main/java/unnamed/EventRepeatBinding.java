/*
 * Binds a repeat-settings layout both ways to the repeat settings held by a CreateEventViewModel.
 * Day checkboxes and two text fields write back through inverse listeners, while clicks arrive as
 * numbered ClickCallback ids and are routed to settings methods. LiveData changes reach
 * onFieldChange, which sets one bit per source in mDirtyFlags and so schedules a rebind.
 * executeBindings takes and clears those bits under a lock, reads only the dirty values,
 * re-registers observers and pushes the values into views. The constructor must run invalidateAll
 * last so the first pass attaches every listener and reads every value.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.MaterialToolbar;

import email.titan.app.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import to.go.bratanix.calendar.CreateEventViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Gets its view fields from CreateEventRepeatCustomFragmentBase and implements
 * ClickCallback.ClickHandler so that each ClickCallback built in the constructor can call back
 * into _internalCallbackOnClick with its source id.
 */
public class EventRepeatBinding extends CreateEventRepeatCustomFragmentBase implements ClickCallback.ClickHandler {
    /**
     * The layout includes no other binding layouts, so mapBindings is given null for them.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression to binding slots 24 to 30, which come
     * after the tagged views in slots 0 to 23; the constructor casts these slots by the same
     * numbers.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Pattern handed to setFormattedDate when the start date is shown in repeatDateText.
     */
    private static final String dateFormat = "dd-MMM-yyyy";

    //region CheckboxD ========================================================================

    public InverseBindingListener checkboxListener5 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes CheckboxD's state into slot 5 of the day-check list, and executeBindings
            // reads that same slot for this box, so the two must stay equal. A null view model,
            // null settings or null list ends the walk without writing anything. The write changes
            // a LiveData observed as local field 7, which marks bit 0x80 and rebinds CheckboxD
            // from the value just stored.
            final boolean checkboxD = CheckboxD.isChecked();
            final CreateEventViewModel model = viewModel;
            if (model != null) {
                final RepeatSettingsViewModel settingsViewModel = model.getRepeatSettings();

                if (settingsViewModel != null) {
                    final ArrayList<MutableLiveData<Boolean>> scheduledChecks = settingsViewModel.getDayChecks();
                    if (scheduledChecks != null) {
                        // getFromList returns null when the list is shorter than six entries, so
                        // the null check on item covers a short list as well as a missing entry.
                        final MutableLiveData<Boolean> item = (MutableLiveData<Boolean>) getCheckboxDItem(scheduledChecks, 5);
                        if (item != null)
                            item.setValue(checkboxD);
                    }
                }
            }
        }
    };

    //endregion CheckboxD

    //region CheckboxB ========================================================================

    public InverseBindingListener checkboxListener1 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same walk as CheckboxD but for CheckboxB and slot 1; the written LiveData is local
            // field 14, which marks bit 0x4000 and sends the value back to CheckboxB on the next
            // pass.
            final boolean checkboxB = CheckboxB.isChecked();
            final CreateEventViewModel model = viewModel;
            if (model != null) {
                final RepeatSettingsViewModel settingsViewModel = model.getRepeatSettings();

                if (settingsViewModel != null) {
                    final ArrayList<MutableLiveData<Boolean>> scheduledChecks = settingsViewModel.getDayChecks();
                    if (scheduledChecks != null) {
                        final MutableLiveData<Boolean> item = (MutableLiveData<Boolean>) getCheckboxBItem(scheduledChecks, 1);
                        if (item != null)
                            item.setValue(checkboxB);
                    }
                }
            }
        }
    };

    //endregion CheckboxB

    //region CheckboxM ========================================================================

    public InverseBindingListener checkboxListener0 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // CheckboxM writes slot 0, the slot executeBindings reads for it under bit 0x100. The
            // digit in each checkbox listener's name equals the list slot it writes: M 0, B 1, T
            // 2, R 3, W 4, D 5, S 6.
            final boolean checkboxM = CheckboxM.isChecked();
            final CreateEventViewModel model = viewModel;
            if (model != null) {
                final RepeatSettingsViewModel settingsViewModel = model.getRepeatSettings();

                if (settingsViewModel != null) {
                    final ArrayList<MutableLiveData<Boolean>> scheduledChecks = settingsViewModel.getDayChecks();
                    if (scheduledChecks != null) {
                        final MutableLiveData<Boolean> item = (MutableLiveData<Boolean>) getCheckboxMItem(scheduledChecks, 0);
                        if (item != null)
                            item.setValue(checkboxM);
                    }
                }
            }
        }
    };

    //endregion CheckboxM

    //region CheckboxS ========================================================================

    public InverseBindingListener checkboxListener6 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // CheckboxS writes slot 6, the last of the seven; a day list with fewer than seven
            // entries leaves item null and this box's state is dropped.
            final boolean checkboxS = CheckboxS.isChecked();
            final CreateEventViewModel model = viewModel;
            if (model != null) {
                final RepeatSettingsViewModel settingsViewModel = model.getRepeatSettings();

                if (settingsViewModel != null) {
                    final ArrayList<MutableLiveData<Boolean>> scheduledChecks = settingsViewModel.getDayChecks();
                    if (scheduledChecks != null) {
                        final MutableLiveData<Boolean> item = (MutableLiveData<Boolean>) getCheckboxSItem(scheduledChecks, 6);
                        if (item != null)
                            item.setValue(checkboxS);
                    }
                }
            }
        }
    };

    //endregion CheckboxS

    //region CheckboxT ========================================================================

    public InverseBindingListener checkboxListener2 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // CheckboxT writes slot 2, observed as local field 5 and dirty bit 0x20.
            final boolean checkboxT = CheckboxT.isChecked();
            final CreateEventViewModel model = viewModel;
            if (model != null) {
                final RepeatSettingsViewModel settingsViewModel = model.getRepeatSettings();

                if (settingsViewModel != null) {
                    final ArrayList<MutableLiveData<Boolean>> scheduledChecks = settingsViewModel.getDayChecks();
                    if (scheduledChecks != null) {
                        final MutableLiveData<Boolean> item = (MutableLiveData<Boolean>) getCheckboxTItem(scheduledChecks, 2);
                        if (item != null)
                            item.setValue(checkboxT);
                    }
                }
            }
        }
    };

    //endregion CheckboxT

    //region CheckboxW ========================================================================

    public InverseBindingListener checkboxListener4 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // CheckboxW writes slot 4, observed as local field 0 and dirty bit 1.
            final boolean checkboxW = CheckboxW.isChecked();
            final CreateEventViewModel model = viewModel;
            if (model != null) {
                final RepeatSettingsViewModel settingsViewModel = model.getRepeatSettings();

                if (settingsViewModel != null) {
                    final ArrayList<MutableLiveData<Boolean>> scheduledChecks = settingsViewModel.getDayChecks();
                    if (scheduledChecks != null) {
                        final MutableLiveData<Boolean> item = (MutableLiveData<Boolean>) getCheckboxWItem(scheduledChecks, 4);
                        if (item != null)
                            item.setValue(checkboxW);
                    }
                }
            }
        }
    };

    //endregion CheckboxW

    //region CheckboxR ========================================================================

    public InverseBindingListener checkboxListener3 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // CheckboxR writes slot 3, observed as local field 10 and dirty bit 0x400.
            final boolean checkboxR = CheckboxR.isChecked();
            final CreateEventViewModel model = viewModel;
            if (model != null) {
                final RepeatSettingsViewModel settingsViewModel = model.getRepeatSettings();

                if (settingsViewModel != null) {
                    final ArrayList<MutableLiveData<Boolean>> scheduledChecks = settingsViewModel.getDayChecks();
                    if (scheduledChecks != null) {
                        final MutableLiveData<Boolean> item = (MutableLiveData<Boolean>) getCheckboxRItem(scheduledChecks, 3);
                        if (item != null)
                            item.setValue(checkboxR);
                    }
                }
            }
        }
    };

    //endregion CheckboxR

    //region EventName ========================================================================

    public InverseBindingListener subjectListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Hands the EventName text to setInterval on every text change. Interval is read back
            // with a plain getter, only when bit 0x8000 or 0x10000 is set, so this write does not
            // trigger a rebind of EventName.
            final String textString = TextViewBindingAdapter.getTextString(EventName);
            final CreateEventViewModel model = viewModel;
            if (model != null) {
                RepeatSettingsViewModel settingsViewModel = model.getRepeatSettings();
                if (settingsViewModel != null)
                    settingsViewModel.setInterval(textString);
            }
        }
    };

    //endregion EventName

    //region EventLocation ====================================================================

    public InverseBindingListener locationListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Hands the EventLocation text to setEndCount. As with EventName, end count is not a
            // LiveData, so the view is refreshed from it only when the view model is set or on a
            // full rebind.
            final String textString = TextViewBindingAdapter.getTextString(EventLocation);
            final CreateEventViewModel model = viewModel;
            if (model != null) {
                RepeatSettingsViewModel settingsViewModel = model.getRepeatSettings();
                if (settingsViewModel != null)
                    settingsViewModel.setEndCount(textString);
            }
        }
    };

    //endregion EventLocation

    public long mDirtyFlags = -1L;
    /**
     * Root view from binding slot 0; the constructor clears its tag and passes it to setRootTag.
     */
    public final LinearLayout rootLayout;
    /**
     * Image in binding slot 17; shown only when pickersVisible is true and getRepeatEnabled holds
     * true.
     */
    public final ImageView firstPickerIcon;
    /**
     * Image in binding slot 20; shown only when pickersVisible is true and getEndsEnabled holds
     * true.
     */
    public final ImageView secondPickerIcon;
    /**
     * Nine ClickCallback handlers, one per source id 1 to 9. The number in each field name equals
     * the id passed to its ClickCallback, and executeBindings attaches each one to its view only
     * on a full rebind.
     */
    public final View.OnClickListener clickListener4;
    public final View.OnClickListener clickListener8;
    public final View.OnClickListener clickListener3;
    public final View.OnClickListener clickListener9;
    public final View.OnClickListener clickListener2;
    public final View.OnClickListener clickListener6;
    public final View.OnClickListener clickListener1;
    public final View.OnClickListener clickListener7;
    public final View.OnClickListener clickListener5;

    static {
        // Slots 24 to 30 stay in step with the casts in the three-argument constructor, for
        // example slot 24 as MaterialToolbar and slot 26 as Spinner.
        sViewsWithIds.put(R.id.fragmentToolbar, 24);
        sViewsWithIds.put(R.id.textView34, 25);
        sViewsWithIds.put(R.id.repeatTypeSpinner, 26);
        sViewsWithIds.put(R.id.textView35, 27);
        sViewsWithIds.put(R.id.imageView14, 28);
        sViewsWithIds.put(R.id.textView37, 29);
        sViewsWithIds.put(R.id.textView41, 30);
    }

    public EventRepeatBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings walks the root view and fills a 31-entry array. Slots 0 to 23 come from the
        // layout's binding tags and 24 to 30 from sViewsWithIds, then the array is handed to the
        // constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    public static Object getCheckboxDItem(List list, int index) {
        // getFromList returns null for a null list or an index outside the list, so callers need
        // no bounds check. The seven getCheckbox…Item helpers are identical and differ only in
        // name.
        return ViewDataBinding.getFromList(list, index);
    }

    public static Object getCheckboxBItem(List list, int index) {
        return ViewDataBinding.getFromList(list, index);
    }

    public static Object getCheckboxMItem(List list, int index) {
        return ViewDataBinding.getFromList(list, index);
    }

    public static Object getCheckboxSItem(List list, int index) {
        return ViewDataBinding.getFromList(list, index);
    }

    public static Object getCheckboxTItem(List list, int index) {
        return ViewDataBinding.getFromList(list, index);
    }

    public static Object getCheckboxWItem(List list, int index) {
        return ViewDataBinding.getFromList(list, index);
    }

    public static Object getCheckboxRItem(List list, int index) {
        return ViewDataBinding.getFromList(list, index);
    }

    //region Binding Methods ==================================================================

    @Override
    public void setViewModel(CreateEventViewModel viewModel) {
        // Bit 0x8000 appears in every mask that reads model data in executeBindings, so a new view
        // model makes the next pass re-read all values and move every LiveData observer to the new
        // model's objects.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        // 35 is the same variable id that setVariable routes to this method, so observers of that
        // property learn the view model changed.
        notifyPropertyChanged(35);
        // Schedules executeBindings instead of running it at once, so several changes made before
        // the next frame fold into one pass.
        super.requestRebind();
    }

    public final boolean onChangeCheckboxMChecked(MutableLiveData<Boolean> item, int fieldId) {
        // Only fieldId 0, the whole-value change a LiveData observer reports, marks anything;
        // other ids return false and cause no rebind. Each onChange handler sets bit 1 shifted
        // left by its local field id, here id 8 and so 0x100.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeCheckboxBChecked(MutableLiveData<Boolean> item, int fieldId) {
        // Local field 14, slot 1 of the day list; bit 0x4000.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeCheckboxTChecked(MutableLiveData<Boolean> item, int fieldId) {
        // Local field 5, slot 2 of the day list; bit 0x20.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeCheckboxRChecked(MutableLiveData<Boolean> item, int fieldId) {
        // Local field 10, slot 3 of the day list; bit 0x400.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including one a LiveData change set after the last pass, means views are
        // out of date.
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    public final boolean onChangeCheckboxWChecked(MutableLiveData<Boolean> item, int fieldId) {
        // Local field 0, slot 4 of the day list; bit 1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeCheckboxDChecked(MutableLiveData<Boolean> item, int fieldId) {
        // Local field 7, slot 5 of the day list; bit 0x80.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeCheckboxSChecked(MutableLiveData<Boolean> item, int fieldId) {
        // Local field 12, slot 6 of the day list; bit 0x1000.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with only the full-rebind bit 0x10000 instead of OR-ing it in.
            // Every model mask in executeBindings and the listener-attach block test that bit, so
            // one pass rebuilds everything.
            mDirtyFlags = 65536L;
        }
        requestRebind();
    }

    public final boolean onChangeRepeatDate(MutableLiveData<Date> item, int fieldId) {
        // Local field 2, registered on getStartDate; bit 4 refreshes repeatDateText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeFirstIconVisible(MutableLiveData<Boolean> item, int fieldId) {
        // Local field 3, registered on getRepeatEnabled; bit 8 also makes executeBindings re-read
        // getMonthSelected, since the first icon depends on both.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeSecondIconVisible(MutableLiveData<Boolean> item, int fieldId) {
        // Local field 11, registered on getEndsEnabled; bit 0x800 also forces a re-read of
        // getMonthSelected for the second icon.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangePickersVisible(MutableLiveData<Boolean> item, int fieldId) {
        // Local field 4, registered on getMonthSelected; bit 0x10 re-evaluates picker, icon and
        // summary visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeFirstPickerText(MutableLiveData<String> item, int fieldId) {
        // Local field 9, registered on getWeekTitle; bit 0x200 updates the text of
        // firstPickerButton.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeSecondPickerText(MutableLiveData<String> item, int fieldId) {
        // Local field 1, registered on getMonthTitle; bit 2 updates the text of
        // secondPickerButton.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeOptionsVisible(MutableLiveData<Boolean> item, int fieldId) {
        // Local field 13, registered on getWeekSelected; bit 0x2000 updates both options views
        // and, through pickersVisible, the summary's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeSummary(MutableLiveData<String> item, int fieldId) {
        // Local field 6, registered on getSummaryText; bit 0x40 updates summaryText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings,
        // so each case here must name the handler for the LiveData registered under that number.
        // An unknown id returns false and requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeCheckboxWChecked((MutableLiveData) object, fieldId);
            case 1:
                return onChangeSecondPickerText((MutableLiveData) object, fieldId);
            case 2:
                return onChangeRepeatDate((MutableLiveData) object, fieldId);
            case 3:
                return onChangeFirstIconVisible((MutableLiveData) object, fieldId);
            case 4:
                return onChangePickersVisible((MutableLiveData) object, fieldId);
            case 5:
                return onChangeCheckboxTChecked((MutableLiveData) object, fieldId);
            case 6:
                return onChangeSummary((MutableLiveData) object, fieldId);
            case 7:
                return onChangeCheckboxDChecked((MutableLiveData) object, fieldId);
            case 8:
                return onChangeCheckboxMChecked((MutableLiveData) object, fieldId);
            case 9:
                return onChangeFirstPickerText((MutableLiveData) object, fieldId);
            case 10:
                return onChangeCheckboxRChecked((MutableLiveData) object, fieldId);
            case 11:
                return onChangeSecondIconVisible((MutableLiveData) object, fieldId);
            case 12:
                return onChangeCheckboxSChecked((MutableLiveData) object, fieldId);
            case 13:
                return onChangeOptionsVisible((MutableLiveData) object, fieldId);
            case 14:
                return onChangeCheckboxBChecked((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Source ids come from the ClickCallback instances built in the constructor. Ids 1–7 are the
     * day checkboxes (M 1, B 2, T 3, R 4, W 5, D 6, S 7); 8 and 9 are the two picker buttons.
     * Every day click calls buildDaysSummary with no day argument. The day's own state reaches the
     * model through the checked-change listeners.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 1:
                {
                    CreateEventViewModel model = viewModel;
                    if (model != null) {
                        RepeatSettingsViewModel settings = model.getRepeatSettings();
                        if (settings != null) {
                            settings.buildDaysSummary();
                        }
                    }
                    break;
                }
            case 2:
                {
                    CreateEventViewModel model = viewModel;
                    if (model != null) {
                        RepeatSettingsViewModel settings = model.getRepeatSettings();
                        if (settings != null) {
                            settings.buildDaysSummary();
                        }
                    }
                    break;
                }
            case 3:
                {
                    CreateEventViewModel model = viewModel;
                    if (model != null) {
                        RepeatSettingsViewModel settings = model.getRepeatSettings();
                        if (settings != null) {
                            settings.buildDaysSummary();
                        }
                    }
                    break;
                }
            case 4:
                {
                    CreateEventViewModel model = viewModel;
                    if (model != null) {
                        RepeatSettingsViewModel settings = model.getRepeatSettings();
                        if (settings != null) {
                            settings.buildDaysSummary();
                        }
                    }
                    break;
                }
            case 5:
                {
                    CreateEventViewModel model = viewModel;
                    if (model != null) {
                        RepeatSettingsViewModel settings = model.getRepeatSettings();
                        if (settings != null) {
                            settings.buildDaysSummary();
                        }
                    }
                    break;
                }
            case 6:
                {
                    CreateEventViewModel model = viewModel;
                    if (model != null) {
                        RepeatSettingsViewModel settings = model.getRepeatSettings();
                        if (settings != null) {
                            settings.buildDaysSummary();
                        }
                    }
                    break;
                }
            case 7:
                {
                    CreateEventViewModel model = viewModel;
                    if (model != null) {
                        RepeatSettingsViewModel settings = model.getRepeatSettings();
                        if (settings != null) {
                            settings.buildDaysSummary();
                        }
                    }
                    break;
                }
            case 8:
                {
                    CreateEventViewModel model = viewModel;
                    if (model != null) {
                        RepeatSettingsViewModel settings = model.getRepeatSettings();
                        if (settings != null) {
                            // The first picker button calls applyModeState with true then false,
                            // the second with the reverse; a missing view model or settings makes
                            // the click do nothing.
                            settings.applyModeState(true, false);
                        }
                    }
                    break;
                }
            case 9:
                {
                    CreateEventViewModel model = viewModel;
                    if (model != null) {
                        RepeatSettingsViewModel settings = model.getRepeatSettings();
                        if (settings != null) {
                            settings.applyModeState(false, true);
                        }
                    }
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        // Only variable id 35 is known; any other id returns false so the caller can tell the
        // variable was not applied.
        if (35 == variableId) {
            setViewModel((CreateEventViewModel) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock means a LiveData change that lands during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CreateEventViewModel model = viewModel;
        Boolean checkboxBChecked;
        String firstPickerText;
        boolean endsAfterOccurrences;
        String eventNameText;
        Boolean checkboxWChecked;
        String eventLocationText;
        Boolean pickersVisible;
        String summary;
        Date repeatDate;
        Boolean checkboxTChecked;
        RepeatSettingsViewModel settings;
        boolean pickersVisibleUnboxed;
        Boolean checkboxSChecked;
        Boolean checkboxRChecked;
        Boolean checkboxDChecked;
        boolean endsAfterDate;
        Boolean checkboxMChecked;
        String secondPickerText;
        boolean endsNever;
        LiveData optionsVisibleData;
        Boolean optionsVisible;
        // 0x1ffff covers all seventeen stored bits, 0 to 16. With none set, every value stays null
        // or false and only views whose masks match an empty set would update, which is none.
        if ((0x1ffffL & dirtyFlags) != 0L) {
            // 0x1aa5e joins the settings-level bits (month title, start date, icons, pickers,
            // summary, week title, options) with 0x8000 and 0x10000; the day checkbox bits are
            // handled in the 0x1d5a1 block below.
            if ((dirtyFlags & 0x1aa5eL) != 0L) {
                if (model != null) {
                    settings = model.getRepeatSettings();
                } else {
                    settings = null;
                }
                // Example: a change to getMonthTitle sets bit 2, and 0x18002 & 2 is non-zero, so
                // only this block and the secondPickerButton text update run for it.
                if ((dirtyFlags & 0x18002L) != 0L) {
                    LiveData liveData;
                    if (settings != null) {
                        liveData = settings.getMonthTitle();
                    } else {
                        liveData = null;
                    }
                    // Registering under slot 1 drops the observer on any earlier LiveData in that
                    // slot; passing null leaves the slot with no observer.
                    updateLiveDataRegistration(1, liveData);
                    if (liveData != null) {
                        secondPickerText = (String) liveData.getValue();
                    } else {
                        secondPickerText = null;
                    }
                } else {
                    secondPickerText = null;
                }
                if ((dirtyFlags & 0x18004L) != 0L) {
                    LiveData liveData;
                    if (settings != null) {
                        liveData = settings.getStartDate();
                    } else {
                        liveData = null;
                    }
                    updateLiveDataRegistration(2, liveData);
                    if (liveData != null) {
                        repeatDate = (Date) liveData.getValue();
                    } else {
                        repeatDate = null;
                    }
                } else {
                    repeatDate = null;
                }
                // 0x1a818 adds bits 8, 0x800 and 0x2000 to pickersVisible's own 0x10, because both
                // icons and the summary visibility need the current month-selected value even when
                // only their own source changed.
                if ((dirtyFlags & 0x1a818L) != 0L) {
                    LiveData liveData;
                    if (settings != null) {
                        liveData = settings.getMonthSelected();
                    } else {
                        liveData = null;
                    }
                    updateLiveDataRegistration(4, liveData);
                    if (liveData != null) {
                        pickersVisible = (Boolean) liveData.getValue();
                    } else {
                        pickersVisible = null;
                    }
                    // safeUnbox turns a null Boolean into false, so an unset month-selected
                    // LiveData counts as hidden.
                    pickersVisibleUnboxed = ViewDataBinding.safeUnbox(pickersVisible);
                    // Derived bits 0x20000 to 0x400000 exist only in this local copy and never
                    // reach mDirtyFlags. Example: pickers visible with bit 8 set gives 0x40000, so
                    // getRepeatEnabled is read below; hidden gives 0x20000 and nothing is read.
                    if ((dirtyFlags & 0x18018L) != 0L) {
                        if (pickersVisibleUnboxed) {
                            dirtyFlags |= 0x40000L;
                        } else {
                            dirtyFlags |= 0x20000L;
                        }
                    }
                    // 0x100000 leads to reading getEndsEnabled for the second icon; 0x80000 marks
                    // the hidden case and reads nothing.
                    if ((dirtyFlags & 0x18810L) != 0L) {
                        if (pickersVisibleUnboxed) {
                            dirtyFlags |= 0x100000L;
                        } else {
                            dirtyFlags |= 0x80000L;
                        }
                    }
                    // 0x200000, set when pickers are hidden, makes the summary's visibility depend
                    // on getWeekSelected; 0x400000 marks the shown case, where the summary is
                    // visible regardless.
                    if ((dirtyFlags & 0x1a010L) != 0L) {
                        if (pickersVisibleUnboxed) {
                            dirtyFlags |= 0x400000L;
                        } else {
                            dirtyFlags |= 0x200000L;
                        }
                    }
                } else {
                    pickersVisible = null;
                    pickersVisibleUnboxed = false;
                }
                if ((dirtyFlags & 0x18040L) != 0L) {
                    LiveData liveData;
                    if (settings != null) {
                        liveData = settings.getSummaryText();
                    } else {
                        liveData = null;
                    }
                    updateLiveDataRegistration(6, liveData);
                    if (liveData != null) {
                        summary = (String) liveData.getValue();
                    } else {
                        summary = null;
                    }
                } else {
                    summary = null;
                }
                if ((dirtyFlags & 0x18200L) != 0L) {
                    LiveData liveData;
                    if (settings != null) {
                        liveData = settings.getWeekTitle();
                    } else {
                        liveData = null;
                    }
                    updateLiveDataRegistration(9, liveData);
                    if (liveData != null) {
                        firstPickerText = (String) liveData.getValue();
                    } else {
                        firstPickerText = null;
                    }
                } else {
                    firstPickerText = null;
                }
                // The week-selected LiveData is kept in optionsVisibleData so that the later
                // 0x200000 step can reuse it instead of fetching it again.
                if ((dirtyFlags & 0x1a000L) != 0L) {
                    if (settings != null) {
                        optionsVisibleData = settings.getWeekSelected();
                    } else {
                        optionsVisibleData = null;
                    }
                    updateLiveDataRegistration(13, optionsVisibleData);
                    if (optionsVisibleData != null) {
                        optionsVisible = (Boolean) optionsVisibleData.getValue();
                    } else {
                        optionsVisible = null;
                    }
                } else {
                    optionsVisibleData = null;
                    optionsVisible = null;
                }
            } else {
                settings = null;
                pickersVisible = null;
                firstPickerText = null;
                optionsVisibleData = null;
                summary = null;
                secondPickerText = null;
                repeatDate = null;
                pickersVisibleUnboxed = false;
                optionsVisible = null;
            }
            // 0x1d5a1 joins the seven day-checkbox bits with 0x8000 and 0x10000; a day change
            // re-reads only the slot whose bit is set.
            if ((dirtyFlags & 0x1d5a1L) != 0L) {
                RepeatSettingsViewModel daySettings;
                if (model != null) {
                    daySettings = model.getRepeatSettings();
                } else {
                    daySettings = null;
                }
                // Interval, end count and the end type come from plain getters, not LiveData, so
                // only bit 0x8000 or 0x10000 can refresh them.
                if ((dirtyFlags & 0x18000L) != 0L) {
                    RecurrenceEndType endType;
                    if (daySettings != null) {
                        // The end type is taken from the model's recurrence form state, not from
                        // the repeat settings, even though the null check is on the settings.
                        endType = model.getRecurrenceFormState().getCustomEndState();
                        eventNameText = daySettings.getInterval();
                        eventLocationText = daySettings.getEndCount();
                    } else {
                        endType = null;
                        eventNameText = null;
                        eventLocationText = null;
                    }
                    // At most one of the three end flags is true; a null end type or any other
                    // value leaves all three radios unchecked.
                    if (endType == RecurrenceEndType.AFTER_OCCURRENCES) {
                        endsAfterOccurrences = true;
                    } else {
                        endsAfterOccurrences = false;
                    }
                    if (endType == RecurrenceEndType.NEVER) {
                        endsNever = true;
                    } else {
                        endsNever = false;
                    }
                    endsAfterDate = endType == RecurrenceEndType.AFTER_DATE;
                } else {
                    endsNever = false;
                    endsAfterDate = false;
                    endsAfterOccurrences = false;
                    eventNameText = null;
                    eventLocationText = null;
                }
                ArrayList<MutableLiveData<Boolean>> dayChecks;
                if (daySettings != null) {
                    dayChecks = daySettings.getDayChecks();
                } else {
                    dayChecks = null;
                }
                // Slot 4 of the day list feeds CheckboxW and is observed as local field 0. Each
                // day below follows the same pattern with its own slot, local field and bit.
                if ((dirtyFlags & 0x18001L) != 0L) {
                    LiveData liveData;
                    if (dayChecks != null) {
                        liveData = ViewDataBinding.getFromList(dayChecks, 4);
                    } else {
                        liveData = null;
                    }
                    updateLiveDataRegistration(0, liveData);
                    if (liveData != null) {
                        checkboxWChecked = (Boolean) liveData.getValue();
                    } else {
                        checkboxWChecked = null;
                    }
                } else {
                    checkboxWChecked = null;
                }
                if ((dirtyFlags & 0x18020L) != 0L) {
                    LiveData liveData;
                    if (dayChecks != null) {
                        liveData = ViewDataBinding.getFromList(dayChecks, 2);
                    } else {
                        liveData = null;
                    }
                    updateLiveDataRegistration(5, liveData);
                    if (liveData != null) {
                        checkboxTChecked = (Boolean) liveData.getValue();
                    } else {
                        checkboxTChecked = null;
                    }
                } else {
                    checkboxTChecked = null;
                }
                if ((dirtyFlags & 0x18080L) != 0L) {
                    LiveData liveData;
                    if (dayChecks != null) {
                        liveData = ViewDataBinding.getFromList(dayChecks, 5);
                    } else {
                        liveData = null;
                    }
                    updateLiveDataRegistration(7, liveData);
                    if (liveData != null) {
                        checkboxDChecked = (Boolean) liveData.getValue();
                    } else {
                        checkboxDChecked = null;
                    }
                } else {
                    checkboxDChecked = null;
                }
                if ((dirtyFlags & 0x18100L) != 0L) {
                    LiveData liveData;
                    if (dayChecks != null) {
                        liveData = ViewDataBinding.getFromList(dayChecks, 0);
                    } else {
                        liveData = null;
                    }
                    updateLiveDataRegistration(8, liveData);
                    if (liveData != null) {
                        checkboxMChecked = (Boolean) liveData.getValue();
                    } else {
                        checkboxMChecked = null;
                    }
                } else {
                    checkboxMChecked = null;
                }
                if ((dirtyFlags & 0x18400L) != 0L) {
                    LiveData liveData;
                    if (dayChecks != null) {
                        liveData = ViewDataBinding.getFromList(dayChecks, 3);
                    } else {
                        liveData = null;
                    }
                    updateLiveDataRegistration(10, liveData);
                    if (liveData != null) {
                        checkboxRChecked = (Boolean) liveData.getValue();
                    } else {
                        checkboxRChecked = null;
                    }
                } else {
                    checkboxRChecked = null;
                }
                if ((dirtyFlags & 0x19000L) != 0L) {
                    LiveData liveData;
                    if (dayChecks != null) {
                        liveData = ViewDataBinding.getFromList(dayChecks, 6);
                    } else {
                        liveData = null;
                    }
                    updateLiveDataRegistration(12, liveData);
                    if (liveData != null) {
                        checkboxSChecked = (Boolean) liveData.getValue();
                    } else {
                        checkboxSChecked = null;
                    }
                } else {
                    checkboxSChecked = null;
                }
                if ((dirtyFlags & 0x1c000L) != 0L) {
                    LiveData liveData;
                    if (dayChecks != null) {
                        liveData = ViewDataBinding.getFromList(dayChecks, 1);
                    } else {
                        liveData = null;
                    }
                    updateLiveDataRegistration(14, liveData);
                    if (liveData != null) {
                        checkboxBChecked = (Boolean) liveData.getValue();
                    } else {
                        checkboxBChecked = null;
                    }
                } else {
                    checkboxBChecked = null;
                }
            } else {
                checkboxBChecked = null;
                checkboxDChecked = null;
                checkboxMChecked = null;
                checkboxTChecked = null;
                checkboxWChecked = null;
                endsNever = false;
                endsAfterDate = false;
                endsAfterOccurrences = false;
                eventNameText = null;
                eventLocationText = null;
                checkboxSChecked = null;
                checkboxRChecked = null;
            }
        } else {
            checkboxBChecked = null;
            checkboxDChecked = null;
            checkboxMChecked = null;
            checkboxSChecked = null;
            checkboxTChecked = null;
            checkboxWChecked = null;
            checkboxRChecked = null;
            endsNever = false;
            repeatDate = null;
            settings = null;
            pickersVisible = null;
            firstPickerText = null;
            secondPickerText = null;
            optionsVisibleData = null;
            summary = null;
            endsAfterDate = false;
            pickersVisibleUnboxed = false;
            optionsVisible = null;
            endsAfterOccurrences = false;
            eventNameText = null;
            eventLocationText = null;
        }
        boolean firstIconVisible;
        if ((dirtyFlags & 0x40000L) != 0L) {
            LiveData liveData;
            // Reached only with derived bit 0x40000, that is, when pickers are visible and the
            // first icon's mask matched.
            if (settings != null) {
                liveData = settings.getRepeatEnabled();
            } else {
                liveData = null;
            }
            updateLiveDataRegistration(3, liveData);
            firstIconVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        } else {
            firstIconVisible = false;
        }
        boolean secondIconVisible;
        if ((dirtyFlags & 0x100000L) != 0L) {
            LiveData liveData;
            // Reached only with derived bit 0x100000, when pickers are visible and the second
            // icon's mask matched.
            if (settings != null) {
                liveData = settings.getEndsEnabled();
            } else {
                liveData = null;
            }
            updateLiveDataRegistration(11, liveData);
            secondIconVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        } else {
            secondIconVisible = false;
        }
        boolean optionsVisibleUnboxed;
        if ((dirtyFlags & 0x200000L) != 0L) {
            if (settings != null) {
                // Reached when pickers are hidden; if the 0x1a000 block already fetched the
                // week-selected LiveData, it is fetched again and re-registered in the same slot
                // 13.
                optionsVisibleData = settings.getWeekSelected();
            }
            updateLiveDataRegistration(13, optionsVisibleData);
            if (optionsVisibleData != null) {
                optionsVisible = (Boolean) optionsVisibleData.getValue();
            }
            optionsVisibleUnboxed = ViewDataBinding.safeUnbox(optionsVisible);
        } else {
            optionsVisibleUnboxed = false;
        }
        long firstIconFlags = dirtyFlags & 0x18018L;
        // Forces the first icon hidden whenever pickers are hidden, whatever getRepeatEnabled
        // holds.
        if (firstIconFlags == 0L || !pickersVisibleUnboxed) {
            firstIconVisible = false;
        }
        long secondIconFlags = dirtyFlags & 0x18810L;
        // Same rule for the second icon and getEndsEnabled.
        if (secondIconFlags == 0L || !pickersVisibleUnboxed) {
            secondIconVisible = false;
        }
        long summaryFlags = dirtyFlags & 0x1a010L;
        // Example: pickers hidden and week selected true gives visible; pickers shown gives
        // visible whatever week selected holds; both false gives gone.
        boolean summaryVisible = summaryFlags != 0L ? pickersVisibleUnboxed ? true : optionsVisibleUnboxed : false;
        if ((dirtyFlags & 0x18080L) != 0L) {
            // Each checkbox is set only when its own slot bit, 0x8000 or 0x10000 is set, so an
            // unrelated change leaves the user's current tick alone.
            CompoundButtonBindingAdapter.setChecked(CheckboxD, checkboxDChecked);
        }
        // full rebind: attach listeners once
        if ((dirtyFlags & 0x10000L) != 0L) {
            CheckboxD.setOnClickListener(clickListener6);
            CompoundButtonBindingAdapter.setListeners(CheckboxD, null, checkboxListener5);
            CheckboxB.setOnClickListener(clickListener2);
            CompoundButtonBindingAdapter.setListeners(CheckboxB, null, checkboxListener1);
            CheckboxM.setOnClickListener(clickListener1);
            CompoundButtonBindingAdapter.setListeners(CheckboxM, null, checkboxListener0);
            CheckboxS.setOnClickListener(this.clickListener7);
            CompoundButtonBindingAdapter.setListeners(CheckboxS, null, checkboxListener6);
            CheckboxT.setOnClickListener(clickListener3);
            CompoundButtonBindingAdapter.setListeners(CheckboxT, null, checkboxListener2);
            CheckboxW.setOnClickListener(clickListener5);
            CompoundButtonBindingAdapter.setListeners(CheckboxW, null, checkboxListener4);
            CheckboxR.setOnClickListener(clickListener4);
            CompoundButtonBindingAdapter.setListeners(CheckboxR, null, checkboxListener3);
            firstPickerButton.setOnClickListener(clickListener8);
            secondPickerButton.setOnClickListener(clickListener9);
            TextViewBindingAdapter.setTextWatcher(EventName, null, null, null, subjectListener);
            TextViewBindingAdapter.setTextWatcher(EventLocation, null, null, null, this.locationListener);
        }
        if ((dirtyFlags & 0x1c000L) != 0L) {
            // The day checkboxes' checked state is pushed from the list only under their own
            // masks; clicks and inverse listeners keep the list in step between passes.
            CompoundButtonBindingAdapter.setChecked(CheckboxB, checkboxBChecked);
        }
        if ((dirtyFlags & 0x18100L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(CheckboxM, checkboxMChecked);
        }
        if ((0x19000L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(CheckboxS, checkboxSChecked);
        }
        if ((0x18020L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(CheckboxT, checkboxTChecked);
        }
        if ((0x18001L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(CheckboxW, checkboxWChecked);
        }
        if ((0x18400L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(CheckboxR, checkboxRChecked);
        }
        if ((0x1a000L & dirtyFlags) != 0L) {
            // optionsLayout and optionsView share one visibility, taken from getWeekSelected.
            ViewBindingAdaptersKt.setVisibleOrGone(optionsLayout, optionsVisible);
            ViewBindingAdaptersKt.setVisibleOrGone(optionsView, optionsVisible);
        }
        if ((dirtyFlags & 0x18004L) != 0L) {
            // Runs on a start-date change, a new model or a full rebind; a null date is passed
            // straight to setFormattedDate.
            ViewBindingAdaptersKt.setFormattedDate(repeatDateText, repeatDate, dateFormat);
        }
        if ((dirtyFlags & 0x18200L) != 0L) {
            TextViewBindingAdapter.setText(firstPickerButton, firstPickerText);
        }
        // All five picker views share pickersVisible; the two icons inside that area follow their
        // own rules above.
        if ((0x18010L & dirtyFlags) != 0L) {
            ViewBindingAdaptersKt.setVisibleOrGone(firstPickerButton, pickersVisible);
            ViewBindingAdaptersKt.setVisibleOrGone(secondPickerButton, pickersVisible);
            ViewBindingAdaptersKt.setVisibleOrGone(pickerHeader, pickersVisible);
            ViewBindingAdaptersKt.setVisibleOrGone(pickerDivider, pickersVisible);
            ViewBindingAdaptersKt.setVisibleOrGone(pickerFooter, pickersVisible);
        }
        if ((dirtyFlags & 0x18002L) != 0L) {
            TextViewBindingAdapter.setText(secondPickerButton, secondPickerText);
        }
        // The three radios and both text fields are written together, only when the view model
        // changes or on a full rebind.
        if ((0x18000L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.endsNeverRadio, endsNever);
            TextViewBindingAdapter.setText(EventName, eventNameText);
            TextViewBindingAdapter.setText(EventLocation, eventLocationText);
            CompoundButtonBindingAdapter.setChecked(endsAfterOccurrencesRadio, endsAfterOccurrences);
            CompoundButtonBindingAdapter.setChecked(endsAfterDateRadio, endsAfterDate);
        }
        // firstIconFlags is non-zero only when the first icon, pickers, view model or full-rebind
        // bit is set, so the icon is not touched otherwise.
        if (firstIconFlags != 0L) {
            ViewBindingAdaptersKt.setVisibleOrGone(firstPickerIcon, firstIconVisible);
        }
        if (secondIconFlags != 0L) {
            ViewBindingAdaptersKt.setVisibleOrGone(secondPickerIcon, secondIconVisible);
        }
        if ((dirtyFlags & 0x18040L) != 0L) {
            TextViewBindingAdapter.setText(summaryText, summary);
        }
        // Visibility of summaryText is written only when summaryFlags matched, which uses the
        // value worked out from pickersVisible and optionsVisible above.
        if (summaryFlags != 0L) {
            ViewBindingAdaptersKt.setVisibleOrGone(summaryText, summaryVisible);
        }
    }

    //endregion Binding Methods

    public EventRepeatBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 15 is the number of local fields, ids 0 to 14, that onFieldChange and
        // updateLiveDataRegistration use. Each cast reads the binding slot for one base-class
        // view, so the slot numbers must match the layout and sViewsWithIds.
        super(bindingComponent, root, 15
               , (CheckBox) bindings[9], (CheckBox) bindings[5], (CheckBox) bindings[4]
               , (CheckBox) bindings[10], (CheckBox) bindings[6], (CheckBox) bindings[8]
               , (CheckBox) bindings[7], (ConstraintLayout) bindings[3], (TextView) bindings[22]
               , (TextView) bindings[16], (TextView) bindings[19], (RadioButton) bindings[13]
               , (MaterialToolbar) bindings[24], (View) bindings[28], (EditText) bindings[1]
               , (EditText) bindings[23], (RadioButton) bindings[15], (RadioButton) bindings[14]
               , (Spinner) bindings[26], (TextView) bindings[25], (View) bindings[27]
               , (View) bindings[29], (TextView) bindings[2], (TextView) bindings[11]
               , (TextView) bindings[12], (TextView) bindings[30], (View) bindings[18]
               , (View) bindings[21]);
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.CheckboxD.setTag(null);
        this.CheckboxB.setTag(null);
        this.CheckboxM.setTag(null);
        this.CheckboxS.setTag(null);
        this.CheckboxT.setTag(null);
        this.CheckboxW.setTag(null);
        this.CheckboxR.setTag(null);
        this.optionsLayout.setTag(null);
        this.repeatDateText.setTag(null);
        this.firstPickerButton.setTag(null);
        this.secondPickerButton.setTag(null);
        this.endsNeverRadio.setTag(null);
        this.EventName.setTag(null);
        // The root and the two picker icons are fields of this class, not of the base, so they are
        // cast and assigned here.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstPickerIcon = (ImageView) bindings[17];
        this.firstPickerIcon.setTag(null);
        this.secondPickerIcon = (ImageView) bindings[20];
        this.secondPickerIcon.setTag(null);
        this.EventLocation.setTag(null);
        this.endsAfterOccurrencesRadio.setTag(null);
        this.endsAfterDateRadio.setTag(null);
        this.optionsView.setTag(null);
        this.summaryText.setTag(null);
        this.pickerHeader.setTag(null);
        this.pickerDivider.setTag(null);
        this.pickerFooter.setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);

        // Each callback carries the source id that _internalCallbackOnClick switches on. These ids must stay in
        // step with the cases there.
        this.clickListener4 = new ClickCallback(this, 4);
        // The handlers are created after the views are mapped; the picker buttons use ids 8 and 9.
        this.clickListener8 = new ClickCallback(this, 8);
        this.clickListener3 = new ClickCallback(this, 3);
        this.clickListener9 = new ClickCallback(this, 9);
        this.clickListener2 = new ClickCallback(this, 2);
        this.clickListener6 = new ClickCallback(this, 6);
        this.clickListener1 = new ClickCallback(this, 1);
        this.clickListener7 = new ClickCallback(this, 7);
        this.clickListener5 = new ClickCallback(this, 5);
        // Must run last: the full-rebind bit it sets makes the first executeBindings attach the
        // handlers just created and read every value.
        invalidateAll();
    }
}
