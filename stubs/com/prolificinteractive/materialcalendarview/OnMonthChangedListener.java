// Stand-in for MaterialCalendarView 2.x (com.prolificinteractive:material-calendarview): called members only.
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {
    /** {@code date} is the first day of the month now shown. */
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
