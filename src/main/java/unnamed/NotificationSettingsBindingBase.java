/*
 * Declares the reminder dialog's views as public fields and leaves binding the view model to a
 * subclass through the abstract setNotification. Callers hold this abstract type, while inflate
 * always constructs NotificationSettingsBinding on the inflated root, so the work of showing the
 * model lives in that subclass.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import email.titan.app.R;
import to.go.bratanix.calendar.notification.CalendarReminderViewModel;

/**
 * Base of NotificationSettingsBinding, the binding of calendar_reminder_time_dialog.xml: the
 * number field and the minutes/hours/days/none choices of an event reminder, and its
 * CalendarReminderViewModel. CalendarReminderTimeDialog sets the view model with setViewModel,
 * which is setNotification.
 */
public abstract class NotificationSettingsBindingBase extends ViewDataBinding {

    @NonNull
    public final RadioButton daysBefore;
    @NonNull
    public final RadioButton doNotNotify;
    @NonNull
    public final RadioButton hoursBefore;
    @NonNull
    public final TextInputLayout valueInputLayout;
    @NonNull
    public final RadioButton minutesBefore;
    @NonNull
    public final TextInputEditText valueInput;
    /**
     * Protected, so the subclass can store the model and read it when it binds.
     */
    @Nullable
    protected CalendarReminderViewModel notification;

    protected NotificationSettingsBindingBase(Object bindingComponent, View root, int localFieldCount
            , RadioButton daysBefore
            , RadioButton doNotNotify
            , RadioButton hoursBefore
            , TextInputLayout valueInputLayout
            , RadioButton minutesBefore
            , TextInputEditText valueInput
            ) {
        // localFieldCount is the number of observable slots the subclass watches; the base only
        // passes it on.
        super(bindingComponent, root, localFieldCount);
        this.daysBefore = daysBefore;
        this.doNotNotify = doNotNotify;
        this.hoursBefore = hoursBefore;
        this.valueInputLayout = valueInputLayout;
        this.minutesBefore = minutesBefore;
        this.valueInput = valueInput;
    }

    /**
     * Each subclass decides how a new model reaches the views.
     */
    public abstract void setNotification(@Nullable CalendarReminderViewModel notification);

    @NonNull
    public static NotificationSettingsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent's layout params apply; attachToParent true with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.calendar_reminder_time_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The only concrete type built here; the declared return type hides it.
        return new NotificationSettingsBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static NotificationSettingsBindingBase inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one.
        return inflate(inflater, null, false);
    }

    /** The reminder dialog's name for setNotification. */
    public void setViewModel(@Nullable CalendarReminderViewModel viewModel) {
        setNotification(viewModel);
    }
}
