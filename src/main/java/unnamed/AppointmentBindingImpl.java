/*
 * Binds the event-detail screen's views to a CalendarEventDetailViewModel. A static table maps
 * view ids to slots in the array that mapBindings fills, and the constructor casts each slot into
 * its field. setViewModel and invalidateAll set dirty bits and ask for a rebind. executeBindings
 * then copies the view model's texts and flags into the views and registers each observable under
 * a local id from 0 to 11, so that a later change reaches onFieldChange and triggers another
 * rebind. The three RSVP buttons call the view model directly.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import email.titan.app.R;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binding of calendar_event_detail_activtiy.xml. Details of one calendar event: title, date, time,
 * place, conference and guests, and the user's answer as a guest.
 */
public class AppointmentBindingImpl extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each value is the slot in the bindings array where that view lands. The constructor
        // reads slots 1 to 19 only.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.event_title, 2);
        sViewsWithIds.put(R.id.date_text, 3);
        sViewsWithIds.put(R.id.time_text, 4);
        sViewsWithIds.put(R.id.recurrence_text, 5);
        sViewsWithIds.put(R.id.location, 6);
        sViewsWithIds.put(R.id.join_conference_button, 7);
        sViewsWithIds.put(R.id.conference_pin, 8);
        sViewsWithIds.put(R.id.organizer_name, 9);
        sViewsWithIds.put(R.id.attendee_count_text, 10);
        sViewsWithIds.put(R.id.attendee_summary, 11);
        sViewsWithIds.put(R.id.attendee_list, 12);
        sViewsWithIds.put(R.id.description_compose_view, 13);
        sViewsWithIds.put(R.id.progress_bar, 14);
        sViewsWithIds.put(R.id.footer_compose_view, 15);
        sViewsWithIds.put(R.id.rsvp_layout, 16);
        sViewsWithIds.put(R.id.yesView, 17);
        sViewsWithIds.put(R.id.noView, 18);
        sViewsWithIds.put(R.id.maybeView, 19);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView eventTitle;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView recurrenceText;
    @NonNull
    public final TextView location;
    @NonNull
    public final MaterialButton joinConferenceButton;
    @NonNull
    public final TextView conferencePin;
    @NonNull
    public final TextView organizerName;
    @NonNull
    public final TextView attendeeCountText;
    @NonNull
    public final TextView attendeeSummary;
    @NonNull
    public final RecyclerView attendeeList;
    @NonNull
    public final ComposeView descriptionComposeView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ComposeView footerComposeView;
    @NonNull
    public final View rsvpLayout;
    @NonNull
    public final MaterialButton yesView;
    @NonNull
    public final MaterialButton noView;
    @NonNull
    public final MaterialButton maybeView;
    @Nullable
    private CalendarEventDetailViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public AppointmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the length of the bindings array, slots 0 to 19, which covers the highest index in
        // the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private AppointmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is how many observables this binding can watch, matching local ids 0 to 11 in
        // executeBindings.
        super(bindingComponent, root, 12);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.eventTitle = (TextView) bindings[2];
        this.dateText = (TextView) bindings[3];
        this.timeText = (TextView) bindings[4];
        this.recurrenceText = (TextView) bindings[5];
        this.location = (TextView) bindings[6];
        this.joinConferenceButton = (MaterialButton) bindings[7];
        this.conferencePin = (TextView) bindings[8];
        this.organizerName = (TextView) bindings[9];
        this.attendeeCountText = (TextView) bindings[10];
        this.attendeeSummary = (TextView) bindings[11];
        this.attendeeList = (RecyclerView) bindings[12];
        this.descriptionComposeView = (ComposeView) bindings[13];
        this.progressBar = (ProgressBar) bindings[14];
        this.footerComposeView = (ComposeView) bindings[15];
        this.rsvpLayout = (View) bindings[16];
        this.yesView = (MaterialButton) bindings[17];
        this.noView = (MaterialButton) bindings[18];
        this.maybeView = (MaterialButton) bindings[19];
        // the answers go to the view model shown at the time of the tap
        this.yesView.setOnClickListener(v -> { if (mViewModel != null) mViewModel.confirmResponse(); });
        this.noView.setOnClickListener(v -> { if (mViewModel != null) mViewModel.declineEvent(); });
        this.maybeView.setOnClickListener(v -> { if (mViewModel != null) mViewModel.respondMaybe(); });
        // Stores this binding on the root view so that a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // Schedules the first pass. With no view model set yet, executeBindings changes no view.
        invalidateAll();
    }

    @NonNull
    public static AppointmentBindingImpl inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand, so the binding is built on the
        // layout's own root. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.calendar_event_detail_activtiy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AppointmentBindingImpl(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static AppointmentBindingImpl inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppointmentBindingImpl bind(@NonNull View view) {
        // Reuses the binding that setRootTag stored on the view, so binding one view twice yields
        // one instance.
        AppointmentBindingImpl existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new AppointmentBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable CalendarEventDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 marks the view model variable as changed. 34 is the id that setVariable
            // matches below.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        // Schedules executeBindings instead of running it here, so several changes in a row lead
        // to one pass.
        super.requestRebind();
    }

    @Nullable
    public CalendarEventDetailViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (34 == variableId) {
            setViewModel((CalendarEventDetailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a bind is still owed, including the -1 set at construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The bits are replaced with 0x2. Any nonzero value is enough, because executeBindings
            // only checks for nonzero.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // One of the view model's texts changed: bind the texts again.
        synchronized (this) {
            // Any watched field sets 0x4, whichever one changed. Returning true makes the
            // framework schedule a rebind, which then sets every text and flag again.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    /** The text of a view model field, watched as local field localFieldId. */
    private String watched(int localFieldId, ObservableField<String> field) {
        // Moves the listener at this id onto the given field, so if the view model hands out a new
        // field object, the old one stops triggering rebinds.
        updateRegistration(localFieldId, field);
        return field.get();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a change that arrives while the
            // views are being set raises a fresh flag and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CalendarEventDetailViewModel viewModel = mViewModel;
        // No bit is checked on its own: any dirty bit rebinds every view.
        if (dirtyFlags != 0) {
            // With no view model, the views keep their last values and nothing is cleared.
            if (viewModel != null) {
                eventTitle.setText(watched(0, viewModel.getTitle()));
                dateText.setText(watched(1, viewModel.getDateText()));
                timeText.setText(watched(2, viewModel.getTimeText()));
                recurrenceText.setText(watched(3, viewModel.getRecurrenceText()));
                location.setText(watched(4, viewModel.getLocation()));
                conferencePin.setText(watched(5, viewModel.getConferencePin()));
                organizerName.setText(watched(6, viewModel.getOrganizerName()));
                attendeeCountText.setText(watched(7, viewModel.getAttendeeCountText()));
                attendeeSummary.setText(watched(8, viewModel.getAttendeeSummary()));
                // the RSVP answers show to a guest, the join button for a conference, the progress while loading
                updateRegistration(9, viewModel.isSelfAttendee());
                // Each flag is registered before it is read, so later changes to it reach
                // onFieldChange just as the texts do.
                ViewBindingAdaptersKt.setVisibleOrGone(rsvpLayout, viewModel.isSelfAttendee().get());
                updateRegistration(10, viewModel.getHasConference());
                ViewBindingAdaptersKt.setVisibleOrGone(joinConferenceButton, viewModel.getHasConference().get());
                updateRegistration(11, viewModel.isLoading());
                ViewBindingAdaptersKt.setVisibleOrGone(progressBar, viewModel.isLoading().get());
                // The list adapter is set again on every pass with the view model's item binding
                // and list. The list has no local id here, so changes to it don't trigger this
                // method. The trailing nulls leave the library's own defaults in place.
                BindingRecyclerViewAdapters.setAdapter(attendeeList, ItemBinding.of(viewModel.getItemBinding()), viewModel.getListItems(), null, null, null);
            }
        }
    }
}
