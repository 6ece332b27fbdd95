/*
 * Binds one agenda event row to an EventItemViewModel. setViewModel and invalidateAll only mark
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the lock and, when the model or a full rebind is pending, fills the views through
 * bindEvent. bindEvent is static so the first-event-of-a-day row in CalendarEventWithDateBinding
 * draws its event part the same way.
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
 * Binding of calendar_event.xml. One event in the calendar list.
 */
public class CalendarEventBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.color_bar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.time_text, 3);
        sViewsWithIds.put(R.id.location_text, 4);
    }

    @NonNull
    public final View colorBar;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView locationText;
    @Nullable
    private EventItemViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public CalendarEventBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gets 5 slots and fills slots 1 to 4 with the views sViewsWithIds names; the
        // private constructor casts them back in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CalendarEventBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.colorBar = (View) bindings[1];
        this.title = (TextView) bindings[2];
        this.timeText = (TextView) bindings[3];
        this.locationText = (TextView) bindings[4];
        setRootTag(root);
        // Sets the full-rebind bit 0x2, but executeBindings still draws nothing until setViewModel
        // supplies a model.
        invalidateAll();
    }

    @NonNull
    public static CalendarEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated unattached and added by hand when asked, so either way the binding
        // wraps the row's own root.
        View root = inflater.inflate(R.layout.calendar_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CalendarEventBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static CalendarEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarEventBinding bind(@NonNull View view) {
        CalendarEventBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new CalendarEventBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable EventItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // This only marks the model bit under the lock. The views change when the requested
            // rebind runs, or at once when the caller runs executePendingBindings, as
            // CalendarEventViewHolder.bind does.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public EventItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 34 is the id that reaches setViewModel; any other id is refused with false.
        if (34 == variableId) {
            setViewModel((EventItemViewModel) variable);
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
            // Reading and zeroing the flags in one locked step keeps a change marked while the
            // views are being filled pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs for the model bit 0x1 or the full-rebind bit 0x2; with no model the views keep what
        // they showed last.
        if ((dirtyFlags & 0x3L) != 0 && mViewModel != null) {
            bindEvent(mViewModel, colorBar, title, timeText);
        }
    }

    /** An event's row: its calendar's colour, its title, and its time and place (an empty day says it has no events). */
    static void bindEvent(EventItemViewModel viewModel, View colorBar, TextView title, TextView timeText) {
        colorBar.setBackgroundColor(viewModel.getEventColor());
        // A day's placeholder (any kind but NORMAL) still gets its colour bar, but shows the
        // no-events text and an empty time line.
        boolean event = EventKindKt.eventKind(viewModel.getEvent()) == EventKind.NORMAL;
        title.setText(event ? viewModel.getTitle() : title.getContext().getString(R.string.no_events));
        timeText.setText(event ? viewModel.getTimeAndLocation() : null);
    }
}
