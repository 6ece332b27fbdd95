/*
 * Abstract data-binding base for a calendar screen that keeps the calendar, list, image, toolbar
 * and root views it is given, and leaves binding the view model to a subclass.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import androidx.databinding.ViewDataBinding;

public abstract class CalendarFragmentBinding2 extends ViewDataBinding {

    public final MaterialCalendarView calendarView;
    public final RecyclerView recyclerView;
    public final ImageView imageView;
    public final MaterialToolbar toolbar;
    public final View rootView;
    public CalendarFragmentViewModel viewModel;

    /**
     * Views are matched by position and stored as given, so callers must pass them in this
     * parameter order.
     */
    public CalendarFragmentBinding2(Object bindingComponent, View root, int localFieldCount, MaterialCalendarView calendarView, RecyclerView recyclerView, ImageView imageView, MaterialToolbar toolbar, View rootView) {
        super(bindingComponent, root, localFieldCount);
        this.calendarView = calendarView;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.toolbar = toolbar;
        this.rootView = rootView;
    }

    public abstract void bindViewModel(CalendarFragmentViewModel viewModel);
}
