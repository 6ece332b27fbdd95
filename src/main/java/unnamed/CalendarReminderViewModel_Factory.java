package unnamed;

import to.go.bratanix.calendar.notification.CalendarReminderViewModel;

/**
 * Builds CalendarReminderViewModel, which needs nothing injected: the reminder time (minutes before
 * the event) comes from each caller. Every get builds a new view model.
 */
public final class CalendarReminderViewModel_Factory {
  public CalendarReminderViewModel get(int minutesBefore) {
    return newInstance(minutesBefore);
  }

  public static CalendarReminderViewModel_Factory create() {
    return new CalendarReminderViewModel_Factory();
  }

  public static CalendarReminderViewModel newInstance(int minutesBefore) {
    return new CalendarReminderViewModel(minutesBefore);
  }
}
