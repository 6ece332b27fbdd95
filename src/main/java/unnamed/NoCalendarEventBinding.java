/*
 * Binds the calendar list row shown for a month with no events: a month heading and an empty-state
 * text. The one variable is a DateRange given to setDateRange, which stores it, sets bit 0x1 and
 * asks for a rebind; executeBindings then writes the range's end-month text into the heading. The
 * empty text is found by id but never written here, so it keeps its layout text. Instances come
 * from inflate or bind, and the root tag lets bind return an existing one.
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

/**
 * Binding of no_calendar_event.xml. A month without events in the calendar list.
 */
public class NoCalendarEventBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.month_text, 1);
        sViewsWithIds.put(R.id.empty_text, 2);
    }

    @NonNull
    public final TextView monthText;
    @NonNull
    public final TextView emptyText;
    @Nullable
    private DateRange mDateRange;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public NoCalendarEventBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: index 0 plus the month and empty texts at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NoCalendarEventBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Watches no observable fields, so a change inside a DateRange does not rebind; only a new
        // setDateRange call does.
        super(bindingComponent, root, 0);
        this.monthText = (TextView) bindings[1];
        this.emptyText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static NoCalendarEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent's layout params apply; attachToParent true with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.no_calendar_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NoCalendarEventBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static NoCalendarEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoCalendarEventBinding bind(@NonNull View view) {
        NoCalendarEventBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new NoCalendarEventBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setDateRange(@Nullable DateRange dateRange) {
        // The field is written before the flag, so the pass this schedules reads the new range.
        this.mDateRange = dateRange;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public DateRange getDateRange() {
        return mDateRange;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The range reaches the binding only through setDateRange; setVariable accepts no id.
        return false;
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
            // Marks a full rebind with 0x2, apart from the variable bit 0x1; executeBindings
            // treats any nonzero value alike.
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
        DateRange dateRange = mDateRange;
        // Either bit leads to the same write; right after construction the flags are 0x2, but with
        // no range set yet the heading is left as inflated.
        if (dirtyFlags != 0) {
            // A null range leaves the heading with whatever text it had, so clearing the range
            // does not blank it.
            if (dateRange != null) {
                monthText.setText(dateRange.getEndMonthText());
            }
        }
    }
}
