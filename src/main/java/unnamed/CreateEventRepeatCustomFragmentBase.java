/*
 * Abstract data-binding base that holds every view of a custom event-repeat screen, plus the
 * CreateEventViewModel those views edit. The subclass passes all the views into one constructor in
 * a fixed order, and this class stores each in a final field. Four more fields give second names
 * to the unit spinner and the three end radios. The clear button is found by its id rather than
 * passed in. setViewModel is left to the subclass.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import email.titan.app.R;
import to.go.bratanix.calendar.CreateEventViewModel;

/**
 * Base of EventRepeatBinding, the binding of create_event_repeat_custom_fragment.xml: a custom
 * repeat rule of an event (interval, unit, week days, end) and the CreateEventViewModel it edits.
 * CreateEventRepeatCustomFragment names the unit spinner and the end choices differently; those
 * names lead to the same views, and clearButton clears the rule.
 */
public abstract class CreateEventRepeatCustomFragmentBase extends ViewDataBinding {

    /**
     * The seven CheckBox fields are filled from the first seven constructor arguments, in the
     * order declared.
     */
    @NonNull
    public final CheckBox CheckboxD;
    @NonNull
    public final CheckBox CheckboxB;
    @NonNull
    public final CheckBox CheckboxM;
    @NonNull
    public final CheckBox CheckboxS;
    @NonNull
    public final CheckBox CheckboxT;
    @NonNull
    public final CheckBox CheckboxW;
    @NonNull
    public final CheckBox CheckboxR;
    @NonNull
    public final ConstraintLayout optionsLayout;
    @NonNull
    public final TextView repeatDateText;
    @NonNull
    public final TextView firstPickerButton;
    @NonNull
    public final TextView secondPickerButton;
    /**
     * The same object as neverRadio; both fields come from one constructor argument.
     */
    @NonNull
    public final RadioButton endsNeverRadio;
    @NonNull
    public final MaterialToolbar fragmentToolbar;
    @NonNull
    public final View imageView14;
    @NonNull
    public final EditText EventName;
    @NonNull
    public final EditText EventLocation;
    /**
     * The same object as afterOccurrencesRadio.
     */
    @NonNull
    public final RadioButton endsAfterOccurrencesRadio;
    /**
     * The same object as afterDateRadio.
     */
    @NonNull
    public final RadioButton endsAfterDateRadio;
    /**
     * The same object as repeatSpinner.
     */
    @NonNull
    public final Spinner repeatTypeSpinner;
    @NonNull
    public final TextView textView34;
    @NonNull
    public final View textView35;
    @NonNull
    public final View textView37;
    @NonNull
    public final TextView optionsView;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView pickerHeader;
    @NonNull
    public final TextView textView41;
    @NonNull
    public final View pickerDivider;
    @NonNull
    public final View pickerFooter;
    /** The unit spinner (day, week, month, year). */
    @NonNull
    public final Spinner repeatSpinner;
    /** "Ends never". */
    @NonNull
    public final RadioButton neverRadio;
    /** "Ends on a date". */
    @NonNull
    public final RadioButton afterDateRadio;
    /** "Ends after a number of times". */
    @NonNull
    public final RadioButton afterOccurrencesRadio;
    /** Clears the custom rule. */
    @NonNull
    public final View clearButton;
    /**
     * Stays null until the subclass's setViewModel stores a model; this base class never reads it.
     */
    @Nullable
    protected CreateEventViewModel viewModel;

    /**
     * Views arrive by position, so two arguments of the same type given in the wrong order would
     * still compile and land in the wrong fields.
     */
    protected CreateEventRepeatCustomFragmentBase(Object bindingComponent, View root, int localFieldCount
            , CheckBox CheckboxD
            , CheckBox CheckboxB
            , CheckBox CheckboxM
            , CheckBox CheckboxS
            , CheckBox CheckboxT
            , CheckBox CheckboxW
            , CheckBox CheckboxR
            , ConstraintLayout optionsLayout
            , TextView repeatDateText
            , TextView firstPickerButton
            , TextView secondPickerButton
            , RadioButton endsNeverRadio
            , MaterialToolbar fragmentToolbar
            , View imageView14
            , EditText EventName
            , EditText EventLocation
            , RadioButton endsAfterOccurrencesRadio
            , RadioButton endsAfterDateRadio
            , Spinner repeatTypeSpinner
            , TextView textView34
            , View textView35
            , View textView37
            , TextView optionsView
            , TextView summaryText
            , TextView pickerHeader
            , TextView textView41
            , View pickerDivider
            , View pickerFooter
            ) {
        // localFieldCount is handed straight to ViewDataBinding; this class keeps no count of its
        // own.
        super(bindingComponent, root, localFieldCount);
        this.CheckboxD = CheckboxD;
        this.CheckboxB = CheckboxB;
        this.CheckboxM = CheckboxM;
        this.CheckboxS = CheckboxS;
        this.CheckboxT = CheckboxT;
        this.CheckboxW = CheckboxW;
        this.CheckboxR = CheckboxR;
        this.optionsLayout = optionsLayout;
        this.repeatDateText = repeatDateText;
        this.firstPickerButton = firstPickerButton;
        this.secondPickerButton = secondPickerButton;
        this.endsNeverRadio = endsNeverRadio;
        this.fragmentToolbar = fragmentToolbar;
        this.imageView14 = imageView14;
        this.EventName = EventName;
        this.EventLocation = EventLocation;
        this.endsAfterOccurrencesRadio = endsAfterOccurrencesRadio;
        this.endsAfterDateRadio = endsAfterDateRadio;
        this.repeatTypeSpinner = repeatTypeSpinner;
        this.textView34 = textView34;
        this.textView35 = textView35;
        this.textView37 = textView37;
        this.optionsView = optionsView;
        this.summaryText = summaryText;
        this.pickerHeader = pickerHeader;
        this.textView41 = textView41;
        this.pickerDivider = pickerDivider;
        this.pickerFooter = pickerFooter;
        // Each alias is a second final reference to the view passed just above, not a separate
        // view, so changes made through either name affect the same widget.
        this.repeatSpinner = repeatTypeSpinner;
        this.neverRadio = endsNeverRadio;
        this.afterDateRadio = endsAfterDateRadio;
        this.afterOccurrencesRadio = endsAfterOccurrencesRadio;
        // Not a constructor argument: it is looked up under root by id when the binding is built,
        // so it is the first view with clear_button that findViewById meets.
        this.clearButton = root.findViewById(R.id.clear_button);
    }

    /**
     * Implemented by the subclass, which stores the model and refreshes the bound views.
     */
    public abstract void setViewModel(@Nullable CreateEventViewModel viewModel);
}
