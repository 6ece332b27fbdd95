/*
 * Binds the agenda row that opens a day to a CalendarEventWithDate. It shows the month header when
 * the item carries one, then the weekday and day of month of the event's start, then the event
 * itself through CalendarEventBinding.bindEvent. Setting the item or invalidating marks bits in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the bits under the lock and
 * redraws every view from the item. No field of the item is observed, so a changed event shows
 * only after the item is set again.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Binding of calendar_event_with_date.xml. The first event of a day in the calendar list, with the
 * day and, at a month's start, the month.
 */
public class CalendarEventWithDateBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These are slots 1 to 7 of the bindings array, in the order the private constructor reads
        // them back; mapBindings gets 8 slots so the highest, 7, fits.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.month_header, 1);
        sViewsWithIds.put(R.id.day_of_week, 2);
        sViewsWithIds.put(R.id.day_of_month, 3);
        sViewsWithIds.put(R.id.color_bar, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.time_text, 6);
        sViewsWithIds.put(R.id.location_text, 7);
    }

    @NonNull
    public final TextView monthHeader;
    @NonNull
    public final TextView dayOfWeek;
    @NonNull
    public final TextView dayOfMonth;
    @NonNull
    public final View colorBar;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView locationText;
    @Nullable
    private CalendarEventWithDate mItem;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public CalendarEventWithDateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CalendarEventWithDateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.monthHeader = (TextView) bindings[1];
        this.dayOfWeek = (TextView) bindings[2];
        this.dayOfMonth = (TextView) bindings[3];
        this.colorBar = (View) bindings[4];
        this.title = (TextView) bindings[5];
        this.timeText = (TextView) bindings[6];
        this.locationText = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CalendarEventWithDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.calendar_event_with_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CalendarEventWithDateBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static CalendarEventWithDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarEventWithDateBinding bind(@NonNull View view) {
        CalendarEventWithDateBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new CalendarEventWithDateBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setItem(@Nullable CalendarEventWithDate item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 22 is the id the item is bound under, the one setVariable accepts.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Nullable
    public CalendarEventWithDate getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (22 == variableId) {
            setItem((CalendarEventWithDate) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CalendarEventWithDate item = mItem;
        // With no item the row keeps what it showed. Either pending bit redraws every view, not
        // just the part that changed.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            monthHeader.setText(item.getMonthHeader());
            // GONE rather than INVISIBLE, so a day that does not open a month leaves no gap above
            // its date.
            monthHeader.setVisibility(item.getMonthHeader() != null ? View.VISIBLE : View.GONE);
            CalendarEvent event = item.getViewModel().getEvent();
            // an all-day event's day is its UTC day, as the list's month header takes it
            TimeZone zone = event.isAllDay() ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault();
            // Take an all-day event stored at midnight UTC on the 5th: a device at UTC−5 would
            // read it in its own zone as the 4th at 19:00, and formatting in UTC keeps it on the
            // 5th.
            dayOfWeek.setText(format("EEE", zone, event.getStartTime()));
            // EEE gives the short weekday name in the device's language, and d gives the day
            // without a leading zero, so 5 rather than 05.
            dayOfMonth.setText(format("d", zone, event.getStartTime()));
            // The colour bar, title and time line are drawn by the plain event row's code, so both
            // kinds of agenda row show an event alike.
            CalendarEventBinding.bindEvent(item.getViewModel(), colorBar, title, timeText);
        }
    }

    private static String format(String pattern, TimeZone zone, long time) {
        // A new formatter is made for each call and set to the chosen zone before formatting, so
        // one call's zone does not carry into the next.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(zone);
        return format.format(new Date(time));
    }
}
