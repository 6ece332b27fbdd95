/*
 * Binds the calendar tab's layout to a CalendarFragmentViewModel set through setVm. Besides the
 * variable bit 0x1 and the full-rebind bit 0x2, it watches two observables of the view model,
 * expanded and dateLabel. Their changes arrive through onFieldChange as bits 0x4 and 0x8.
 * executeBindings reads and clears all bits under the lock and redoes only the parts whose mask
 * matches: the calendar's visibility, the label text and the label's click listener.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import email.titan.app.R;

/**
 * Binding of calendar_fragment.xml. The calendar tab: toolbar, month calendar and the list of
 * events under it.
 */
public class CalendarScreenBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.calendar_view, 2);
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.image_view, 4);
        sViewsWithIds.put(R.id.date_label, 5);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final MaterialCalendarView calendarView;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ImageView imageView;
    /** The day the list shows; a tap opens or closes the month calendar. */
    @NonNull
    public final TextView dateLabel;
    @Nullable
    private CalendarFragmentViewModel mVm;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public CalendarScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CalendarScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives the two registration slots that updateRegistration uses:
        // 0 for expanded and 1 for dateLabel.
        super(bindingComponent, root, 2);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.calendarView = (MaterialCalendarView) bindings[2];
        this.list = (RecyclerView) bindings[3];
        this.imageView = (ImageView) bindings[4];
        this.dateLabel = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CalendarScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.calendar_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CalendarScreenBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static CalendarScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarScreenBinding bind(@NonNull View view) {
        CalendarScreenBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new CalendarScreenBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setVm(@Nullable CalendarFragmentViewModel vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // setVm sends no property-change notice. Because setVariable returns false for every id,
        // setVm is the only way to hand in the view model.
        super.requestRebind();
    }

    @Nullable
    public CalendarFragmentViewModel getVm() {
        return mVm;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0: vm.expanded, 1: vm.dateLabel
        synchronized (this) {
            // Any field id other than 0 is taken as the label, which holds because only slots 0
            // and 1 are ever registered.
            mDirtyFlags |= localFieldId == 0 ? 0x4L : 0x8L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CalendarFragmentViewModel vm = mVm;
        // the month calendar shows while the view model has it expanded
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableBoolean expanded = vm != null ? vm.getExpanded() : null;
            updateRegistration(0, expanded);
            calendarView.setVisibility(expanded != null && expanded.get() ? View.VISIBLE : View.GONE);
        }
        // Worked case: a new label text sets 0x8. Since 0x8 & 0x7 is 0 and 0x8 & 0x3 is 0, only
        // this block runs (0x8 & 0xb is 0x8), and the visibility and click listener stay as they
        // were.
        if ((dirtyFlags & 0xbL) != 0) {
            ObservableField<String> label = vm != null ? vm.getDateLabel() : null;
            updateRegistration(1, label);
            dateLabel.setText(label != null ? label.get() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The click lambda captures this pass's view model, so it is rebuilt only on bit 0x1
            // or 0x2. With no view model the label gets no listener at all.
            dateLabel.setOnClickListener(vm != null ? view -> vm.toggleExpanded() : null);
        }
    }
}
