/*
 * Turns a CalendarDrawerDependencies into a CalendarDrawerAdapter.Factory. Its create passes each
 * DrawerAdapter to the dependencies' createCalendarDrawerAdapter and returns what that gives back.
 */
package unnamed;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class CalendarDrawerModule implements CalendarDrawerAdapter.Factory {
    public final CalendarDrawerDependencies dependencies;

    public CalendarDrawerModule(CalendarDrawerDependencies calendarDrawerDependencies) {
        this.dependencies = calendarDrawerDependencies;
    }

    /**
     * Wraps one new module in an InstanceFactory, so the Provider hands back that same module on
     * every get.
     */
    public static Provider<CalendarDrawerAdapter.Factory> provider(CalendarDrawerDependencies calendarDrawerDependencies) {
        return InstanceFactory.create(new CalendarDrawerModule(calendarDrawerDependencies));
    }

    @Override
    public CalendarDrawerAdapter create(DrawerAdapter refreshedDrawerAdapter) {
        return dependencies.createCalendarDrawerAdapter(refreshedDrawerAdapter);
    }
}
