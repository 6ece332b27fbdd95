// Stand-in for MaterialCalendarView 2.x (com.prolificinteractive:material-calendarview): called members only.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.Locale;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;

/**
 * A month view: a title with previous/next buttons, the weekday names, and the days of the month
 * shown in weeks starting on Sunday. Tapping a day selects it (one day at a time) and tells the
 * date listener; showing another month tells the month listener, whether a button or
 * {@link #setCurrentDate} moved it.
 */
public class MaterialCalendarView extends LinearLayout {
    private static final int SELECTED_COLOR = Color.rgb(0x33, 0x66, 0xCC);

    private final TextView title;
    private final LinearLayout weeks;
    private LocalDate month = LocalDate.now().withDayOfMonth(1);
    private CalendarDay selected;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setContentDescription("Previous month");
        previous.setOnClickListener(v -> goToPrevious());
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        Button next = new Button(context);
        next.setText(">");
        next.setContentDescription("Next month");
        next.setOnClickListener(v -> goToNext());
        header.addView(previous);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);
        addView(header);

        // Weeks always start on Sunday in this stub, unlike the library, which by default starts
        // them on the first day of the week for the default locale.
        LinearLayout weekdays = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            DayOfWeek day = DayOfWeek.SUNDAY.plus(i);
            weekdays.addView(cell(day.getDisplayName(TextStyle.SHORT, Locale.getDefault())), cellParams());
        }
        addView(weekdays);

        weeks = new LinearLayout(context);
        weeks.setOrientation(VERTICAL);
        addView(weeks);
        showMonth();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    /** Shows the month of {@code day}. */
    public void setCurrentDate(CalendarDay day) {
        if (day != null) {
            changeMonth(day.getDate().withDayOfMonth(1));
        }
    }

    /** Selects {@code day} without telling the date listener; null clears the selection. */
    public void setSelectedDate(CalendarDay day) {
        selected = day;
        showMonth();
    }

    public void goToPrevious() {
        changeMonth(month.minusMonths(1));
    }

    public void goToNext() {
        changeMonth(month.plusMonths(1));
    }

    private void changeMonth(LocalDate firstDay) {
        if (firstDay.equals(month)) {
            return;
        }
        month = firstDay;
        showMonth();
        if (monthListener != null) {
            monthListener.onMonthChanged(this, CalendarDay.from(month));
        }
    }

    private void onDayClicked(CalendarDay day) {
        setSelectedDate(day);
        if (dateListener != null) {
            dateListener.onDateSelected(this, day, true);
        }
    }

    private void showMonth() {
        title.setText(month.format(DateTimeFormatter.ofPattern("LLLL yyyy", Locale.getDefault())));
        weeks.removeAllViews();
        int blanks = month.getDayOfWeek().getValue() % 7;
        int days = month.lengthOfMonth();
        LocalDate today = LocalDate.now();
        LinearLayout week = null;
        for (int index = 0; index < blanks + days; index++) {
            if (index % 7 == 0) {
                week = new LinearLayout(getContext());
                weeks.addView(week);
            }
            TextView cell = cell(index < blanks ? "" : String.valueOf(index - blanks + 1));
            if (index >= blanks) {
                CalendarDay day = CalendarDay.from(month.withDayOfMonth(index - blanks + 1));
                if (day.getDate().equals(today)) {
                    cell.setTypeface(Typeface.DEFAULT_BOLD);
                }
                if (day.equals(selected)) {
                    cell.setBackgroundColor(SELECTED_COLOR);
                    cell.setTextColor(Color.WHITE);
                    cell.setSelected(true);
                }
                cell.setOnClickListener(v -> onDayClicked(day));
            }
            week.addView(cell, cellParams());
        }
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        return cell;
    }

    private static LayoutParams cellParams() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
    }
}
