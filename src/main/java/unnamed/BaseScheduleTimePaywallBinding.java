/*
 * Base for a binding that shows a schedule's start and end times through two included item
 * bindings. The two time strings are the binding's variables. Subclasses implement their setters.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of ScheduleTimePaywallBinding: two times (start and end) of a schedule, each an included
 * schedule_time_paywall_item.
 */
public abstract class BaseScheduleTimePaywallBinding extends ViewDataBinding {

    @NonNull
    public final ScheduleTimePaywallItemBinding startTimeItem;
    @NonNull
    public final ScheduleTimePaywallItemBinding endTimeItem;
    @Nullable
    protected String startTime;
    @Nullable
    protected String endTime;

    /**
     * localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
     * observed fields.
     */
    protected BaseScheduleTimePaywallBinding(Object bindingComponent, View root, int localFieldCount
            , ScheduleTimePaywallItemBinding startTimeItem
            , ScheduleTimePaywallItemBinding endTimeItem
            ) {
        super(bindingComponent, root, localFieldCount);
        this.startTimeItem = startTimeItem;
        this.endTimeItem = endTimeItem;
    }

    public abstract void setStartTime(@Nullable String startTime);

    public abstract void setEndTime(@Nullable String endTime);
}
