/*
 * Stores the supplied reminder view-model factory in a CalendarReminderTimeDialog's
 * viewModelFactory field, by direct assignment.
 */
package to.go.bratanix.calendar.notification;

public final class CalendarReminderTimeDialogInjector {
  public static void injectPresenter(CalendarReminderTimeDialog instance,
      CalendarReminderViewModel.ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
