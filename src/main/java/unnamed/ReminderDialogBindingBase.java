/*
 * Holds, as final public fields, the views of the follow-up reminder dialog, along with the view
 * model. These include three ReminderOptionItemBinding rows, a PickDateTimeItemBinding, four check
 * marks, the shimmer and the remove row. A subclass finds the views and passes them all to the
 * protected constructor in one call, which only stores them; the subclass also implements
 * setViewModel. No view is looked up here, so the fields are exactly what the subclass hands over.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Base of ReminderDialogBinding: the follow-up reminder choices (tomorrow, the day after, next
 * week, a picked time) with their checks and dividers, the loading shimmer and the remove row, and
 * the FollowupReminderViewModel.
 */
public abstract class ReminderDialogBindingBase extends ViewDataBinding {

    @NonNull
    public final Barrier barrier;
    @NonNull
    public final LinearLayout customReminderContainer;
    @NonNull
    public final View customReminderDivider;
    @NonNull
    public final TextView customReminderTitle;
    /**
     * The tomorrow, day-after-tomorrow and next-week rows are bindings of an included layout, each
     * with its own views, while their check marks are separate ImageViews held directly on this
     * binding.
     */
    @NonNull
    public final ReminderOptionItemBinding dayAfterTomorrowReminder;
    @NonNull
    public final View dayAfterTomorrowReminderDivider;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final ReminderOptionItemBinding nextWeekReminder;
    @NonNull
    public final View nextWeekReminderDivider;
    /**
     * The picked-time row is a binding of its own layout type, unlike the three fixed choices.
     */
    @NonNull
    public final PickDateTimeItemBinding pickDateTimeItem;
    @NonNull
    public final View removeReminderDivider;
    @NonNull
    public final ShimmerFrameLayout loadingShimmer;
    @NonNull
    public final ConstraintLayout optionsContainer;
    @NonNull
    public final LinearLayout removeReminderLayout;
    @NonNull
    public final TextView removeReminderText;
    @NonNull
    public final ImageView customReminderCheck;
    @NonNull
    public final ImageView dayAfterTomorrowCheck;
    @NonNull
    public final ImageView nextWeekCheck;
    @NonNull
    public final ImageView tomorrowCheck;
    @NonNull
    public final ReminderOptionItemBinding tomorrowReminder;
    @NonNull
    public final View tomorrowReminderDivider;
    /**
     * Null until the subclass stores a model; protected so the subclass can store and read it.
     */
    @Nullable
    protected FollowupReminderViewModel viewModel;

    /**
     * Arguments are assigned strictly by position, and many share a type (View, TextView,
     * ImageView, ReminderOptionItemBinding), so a swapped pair still compiles but wires the wrong
     * view to the field.
     */
    protected ReminderDialogBindingBase(Object bindingComponent, View root, int localFieldCount
            , Barrier barrier
            , LinearLayout customReminderContainer
            , View customReminderDivider
            , TextView customReminderTitle
            , ReminderOptionItemBinding dayAfterTomorrowReminder
            , View dayAfterTomorrowReminderDivider
            , TextView headerText
            , ReminderOptionItemBinding nextWeekReminder
            , View nextWeekReminderDivider
            , PickDateTimeItemBinding pickDateTimeItem
            , View removeReminderDivider
            , ShimmerFrameLayout loadingShimmer
            , ConstraintLayout optionsContainer
            , LinearLayout removeReminderLayout
            , TextView removeReminderText
            , ImageView customReminderCheck
            , ImageView dayAfterTomorrowCheck
            , ImageView nextWeekCheck
            , ImageView tomorrowCheck
            , ReminderOptionItemBinding tomorrowReminder
            , View tomorrowReminderDivider
            ) {
        // localFieldCount is handed to ViewDataBinding unchanged; it is the number of observed
        // fields the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.customReminderContainer = customReminderContainer;
        this.customReminderDivider = customReminderDivider;
        this.customReminderTitle = customReminderTitle;
        this.dayAfterTomorrowReminder = dayAfterTomorrowReminder;
        this.dayAfterTomorrowReminderDivider = dayAfterTomorrowReminderDivider;
        this.headerText = headerText;
        this.nextWeekReminder = nextWeekReminder;
        this.nextWeekReminderDivider = nextWeekReminderDivider;
        this.pickDateTimeItem = pickDateTimeItem;
        this.removeReminderDivider = removeReminderDivider;
        this.loadingShimmer = loadingShimmer;
        this.optionsContainer = optionsContainer;
        this.removeReminderLayout = removeReminderLayout;
        this.removeReminderText = removeReminderText;
        this.customReminderCheck = customReminderCheck;
        this.dayAfterTomorrowCheck = dayAfterTomorrowCheck;
        this.nextWeekCheck = nextWeekCheck;
        this.tomorrowCheck = tomorrowCheck;
        this.tomorrowReminder = tomorrowReminder;
        this.tomorrowReminderDivider = tomorrowReminderDivider;
    }

    /**
     * Implemented by the subclass; this base only declares the field it can store into and never
     * writes it.
     */
    public abstract void setViewModel(@Nullable FollowupReminderViewModel viewModel);
}
