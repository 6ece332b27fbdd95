package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;
import to.go.bratanix.calendar.CreateEventViewModel;

/**
 * Base of CalendarItemBindingImpl, the binding of create_event_repeat_fragment.xml: the three
 * repeat choices, each row marked as the current one by one of CalendarEventViewModel's flags (does
 * not repeat: titleView and avatarView; daily: subtitleView and detailView; custom: iconView and
 * badgeView beside customText), and the CreateEventViewModel.
 * CreateEventRepeatDialog names the choices as buttons; those names lead to the same views, and
 * cancelButton is the dialog's cancel button.
 */
public abstract class CalendarItemBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView customText;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView badgeView;
    @NonNull
    public final TextView detailView;
    /** The "does not repeat" choice. */
    @NonNull
    public final TextView doesNotRepeatButton;
    /** The "daily" choice. */
    @NonNull
    public final TextView repeatDailyButton;
    /** The "custom" choice. */
    @NonNull
    public final TextView customRepeatButton;
    /** The cancel button of the dialog. */
    @NonNull
    public final View cancelButton;
    @Nullable
    protected CreateEventViewModel viewModel;

    protected CalendarItemBindingBase(Object bindingComponent, View root, int localFieldCount
            , ImageView avatarView
            , TextView customText
            , TextView titleView
            , ImageView iconView
            , TextView subtitleView
            , ImageView badgeView
            , TextView detailView
            ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.customText = customText;
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.badgeView = badgeView;
        this.detailView = detailView;
        this.doesNotRepeatButton = titleView;
        this.repeatDailyButton = subtitleView;
        this.customRepeatButton = customText;
        this.cancelButton = root.findViewById(R.id.cancel_button);
    }

    public abstract void setCalendarItem(@Nullable CreateEventViewModel viewModel);

    @NonNull
    public static CalendarItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.create_event_repeat_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CalendarItemBindingImpl(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static CalendarItemBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** The repeat dialog's name for setCalendarItem. */
    public void setViewModel(@Nullable CreateEventViewModel viewModel) {
        setCalendarItem(viewModel);
    }
}
