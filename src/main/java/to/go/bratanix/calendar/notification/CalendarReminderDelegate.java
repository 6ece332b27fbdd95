/*
 * Turns a reminder-time id into a CalendarReminderViewModel by handing the int unchanged to
 * CalendarReminderViewModel_Factory.get; the static create wraps one delegate in a Provider that
 * returns it on every get().
 */
package to.go.bratanix.calendar.notification;

import unnamed.CalendarReminderViewModel_Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class CalendarReminderDelegate implements CalendarReminderViewModel.ViewModelFactory {
  public final CalendarReminderViewModel_Factory provider;

  public CalendarReminderDelegate(CalendarReminderViewModel_Factory provider) {
    this.provider = provider;
  }

  public static Provider<CalendarReminderViewModel.ViewModelFactory> create(CalendarReminderViewModel_Factory provider) {
    return InstanceFactory.create(new CalendarReminderDelegate(provider));
  }

  @Override public CalendarReminderViewModel create(int reminderTimeId) {
    return provider.get(reminderTimeId);
  }
}
