/*
 * Binds an invitation shown inside a message to a CalendarInviteMessageViewModel: its title, start
 * date, status line, repeat text and three answer boxes. Unlike the agenda bindings, it observes
 * three fields of the model: the confirmed, not-going and maybe states, registered in slots 0 to 2
 * on every pass. A change in one of them sets bit 0x4 through onFieldChange, which redraws only
 * the answer boxes. Setting the model (0x1) or a full rebind (0x2) also redraws the text and
 * buttons. A tap on a box goes back to the model's onRsvpChanged.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import email.titan.app.R;

/**
 * Binding of calendar_invite.xml. An invitation inside a message, with yes, no and maybe buttons.
 */
public class CalendarInviteBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.date_text, 2);
        sViewsWithIds.put(R.id.status_text, 3);
        sViewsWithIds.put(R.id.recurrence_text, 4);
        sViewsWithIds.put(R.id.rsvp_layout, 5);
        sViewsWithIds.put(R.id.yesView, 6);
        sViewsWithIds.put(R.id.noView, 7);
        sViewsWithIds.put(R.id.maybeView, 8);
        // These are slots 1 to 9 of the bindings array, read back by the private constructor;
        // mapBindings gets 10 slots so 9 fits.
        sViewsWithIds.put(R.id.view_on_calendar_button, 9);
    }

    @NonNull
    public final TextView title;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView recurrenceText;
    @NonNull
    public final LinearLayout rsvpLayout;
    @NonNull
    public final CompoundButton yesView;
    @NonNull
    public final CompoundButton noView;
    @NonNull
    public final CompoundButton maybeView;
    @NonNull
    public final MaterialButton viewOnCalendarButton;
    @Nullable
    private CalendarInviteMessageViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public CalendarInviteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CalendarInviteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields, one for each answer state registered in executeBindings.
        super(bindingComponent, root, 3);
        this.title = (TextView) bindings[1];
        this.dateText = (TextView) bindings[2];
        this.statusText = (TextView) bindings[3];
        this.recurrenceText = (TextView) bindings[4];
        this.rsvpLayout = (LinearLayout) bindings[5];
        this.yesView = (CompoundButton) bindings[6];
        this.noView = (CompoundButton) bindings[7];
        this.maybeView = (CompoundButton) bindings[8];
        this.viewOnCalendarButton = (MaterialButton) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CalendarInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.calendar_invite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CalendarInviteBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static CalendarInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarInviteBinding bind(@NonNull View view) {
        CalendarInviteBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new CalendarInviteBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable CalendarInviteMessageViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Marks the model bit; 34 is the id setVariable accepts for it.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public CalendarInviteMessageViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            setViewModel((CalendarInviteMessageViewModel) variable);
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
        // The yes, no and maybe states of the view model: each change sets the three boxes again.
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Returning true asks for a rebind. Since only 0x4 is set, executeBindings skips the text
        // block, because 0x4 & 0x3 is 0.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CalendarInviteMessageViewModel viewModel = mViewModel;
        // Any bit at all, 0x4 included, reaches the answer boxes below; with no model nothing is
        // touched.
        if (dirtyFlags == 0 || viewModel == null) {
            return;
        }
        // Registered again on every pass, so the observed fields follow the current model; slots 0
        // to 2 match the three-field count given to the superclass.
        updateRegistration(0, viewModel.getConfirmedState());
        updateRegistration(1, viewModel.getNotGoingState());
        updateRegistration(2, viewModel.getMaybeState());
        // The listeners come off before setChecked, so that setting the boxes from the model is
        // not reported to onRsvpChanged as if the user had answered.
        yesView.setOnCheckedChangeListener(null);
        noView.setOnCheckedChangeListener(null);
        maybeView.setOnCheckedChangeListener(null);
        yesView.setChecked(viewModel.getConfirmedState().get());
        noView.setChecked(viewModel.getNotGoingState().get());
        maybeView.setChecked(viewModel.getMaybeState().get());
        // One listener serves all three boxes: onRsvpChanged is told which button changed and
        // whether it is now checked.
        CompoundButton.OnCheckedChangeListener answer = viewModel::onRsvpChanged;
        yesView.setOnCheckedChangeListener(answer);
        noView.setOnCheckedChangeListener(answer);
        maybeView.setOnCheckedChangeListener(answer);
        // The text, colours, visibility and click targets change only with the model bit or a full
        // rebind, not when one answer state flips.
        if ((dirtyFlags & 0x3L) != 0) {
            title.setText(viewModel.getTitle());
            // Weekday, day and month are joined by single spaces, each as the model formats it.
            dateText.setText(viewModel.getStartWeekday() + " " + viewModel.getStartDay() + " " + viewModel.getStartMonth());
            statusText.setText(viewModel.getStatusText());
            statusText.setTextColor(viewModel.getStatusColor());
            // The click lambdas hold the model read in this pass, so a later setViewModel reaches
            // them only after the next rebind sets them again.
            statusText.setOnClickListener(view -> viewModel.onActionClicked());
            recurrenceText.setText(viewModel.getRepeatText());
            ViewBindingAdaptersKt.setVisibleOrGone(recurrenceText, viewModel.hasRecurrence());
            ViewBindingAdaptersKt.setVisibleOrGone(rsvpLayout, viewModel.isActive());
            ViewBindingAdaptersKt.setVisibleOrGone(viewOnCalendarButton, viewModel.isViewButtonVisible());
            viewOnCalendarButton.setOnClickListener(view -> viewModel.openCalendar());
        }
    }
}
