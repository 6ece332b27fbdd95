// Stand-in for MaterialCalendarView 2.x (com.prolificinteractive:material-calendarview): called members only.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
