/*
 * Keeps the views of one event row in step with three view models and a set of observables, by way
 * of a bit set of dirty flags. A model is stored through a bind method or setVariable, which sets
 * that model's bit and requests a rebind. Observables registered during executeBindings() report
 * changes through onFieldChange, which sets their own bit. executeBindings() takes and clears the
 * bits under the object's lock, recomputes only the values whose masks match, and writes them to
 * the views. It then runs the included scan-status binding and any inflated stubs. Clicks come
 * back through four ClickCallback listeners into _internalCallbackOnClick, and the details button
 * uses a reusable CalendarClickHandler.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import email.titan.app.R;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Stored bits are: 0x1 to 0x100 for local fields 0 to 8, 0x200 viewModelB, 0x400 viewModelC, 0x800
 * viewModelA, and 0x1000 full rebind. Higher bits are added only to the local copy during
 * executeBindings() to pick branches. They never reach mDirtyFlags.
 */
public class EventDetailBinding extends MessageItemViewBinding implements ClickCallback.ClickHandler {

    /**
     * Declares the single scan_status_layout include that mapBindings places in slot 23 of the
     * root layout.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have no bound expressions to their slots, 24 to 30, so mapBindings
     * can find them.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0, the root of the layout. Its tag is cleared in the constructor like the other bound
     * views.
     */
    public final ConstraintLayout mRootLayout;
    /**
     * Each listener is built once with this binding as handler and a fixed id. It is attached only
     * on a full-rebind pass.
     */
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback3;
    /**
     * Created lazily on the first pass that has an event model, then reused. Each such pass only
     * points it at the current model.
     */
    public EventDetailBinding.CalendarClickHandler mCalendarClickHandler;
    // One bit per observed field and bound variable; 0x1000 marks a full rebind.
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree from root into an array of 31 slots, which the second
     * constructor unpacks by index.
     */
    public EventDetailBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 31, sIncludes, sViewsWithIds));
    }

    public EventDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Each slot index is fixed. Slot 23 is the included scan-status layout, and slots 24 to 30
        // are the ids listed in the static block. 9 is the number of local field ids, 0 to 8, that
        // onFieldChange dispatches.
        super(component, root, 9, (ImageView) bindings[21], (RecyclerView) bindings[22], (TextView) bindings[4], (TextView) bindings[16], new ViewStubProxy((ViewStub) bindings[29]), (TextView) bindings[15], (TextView) bindings[14], (TextView) bindings[18], (TextView) bindings[17], (TextView) bindings[19], (TextView) bindings[11], (TextView) bindings[13], (ImageView) bindings[6], (ImageView) bindings[9], (TextView) bindings[10], (ConstraintLayout) bindings[24], (ImageView) bindings[1], (Barrier) bindings[26], (MaterialButton) bindings[20], (ImageView) bindings[8], (FrameLayout) bindings[25], (ImageView) bindings[7], (ScanStatusLayoutBinding) bindings[23], new ViewStubProxy((ViewStub) bindings[27]), (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[12], new ViewStubProxy((ViewStub) bindings[28]), (WebView) bindings[30]);
        // The views are already in their slots, so their tags are cleared here.
        this.eventIcon.setTag(null);
        this.folderList.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        // The containing binding is set on each stub so the binding it inflates later belongs to
        // this one. executeBindings() runs that binding at the end of every pass once getBinding()
        // is non-null.
        this.calendarInviteStub.setContainingBinding(this);
        this.attendeeText.setTag(null);
        this.timeText.setTag(null);
        this.detailText.setTag(null);
        this.organizerText.setTag(null);
        this.scanTitleText.setTag(null);
        this.scanSubtitleText.setTag(null);
        this.warningText.setTag(null);
        this.editButton.setTag(null);
        this.reminderIcon.setTag(null);
        this.divider.setTag(null);
        this.avatarImage.setTag(null);
        this.ownerIcon.setTag(null);
        this.chevronIcon.setTag(null);
        // The root is not a field of the base class, so it is read from slot 0 here.
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.detailsButton.setTag(null);
        // Registers the included layout as a child of this binding. executeBindings() passes it
        // the event model and runs it on every pass.
        this.setContainedBinding(this.scanStatusLayout);
        this.scheduledStub.setContainingBinding(this);
        this.detailsTextView.setTag(null);
        this.draftText.setTag(null);
        this.eventTitle.setTag(null);
        this.subtitleView.setTag(null);
        this.warningBannerStub.setContainingBinding(this);
        // Attaches this binding to the root view so the binding can be looked up from the view
        // later.
        this.setRootTag(root);
        // Callback ids 1 to 4 must match the cases in _internalCallbackOnClick.
        this.mCallback2 = new ClickCallback(this, 2);
        this.mCallback1 = new ClickCallback(this, 1);
        this.mCallback4 = new ClickCallback(this, 4);
        this.mCallback3 = new ClickCallback(this, 3);
        // invalidateAll runs last, so the callbacks exist when the first full-rebind pass assigns
        // them.
        this.invalidateAll();
    }

    @Override
    public void bindViewModelB(FollowUpReminderViewModel viewModel) {
        // The field is written outside the lock. executeBindings() reads it once, right after
        // taking its snapshot of the flags.
        this.viewModelB = viewModel;
        // The flags change under the same lock executeBindings() uses, so a bind that races a
        // rebind pass is not lost.
        synchronized (this) {
            this.mDirtyFlags |= 512L;
        }
        // 14 is the same variable id that setVariable routes to this method.
        this.notifyPropertyChanged(14);
        // Schedules a later executeBindings() pass instead of running one now, so several binds in
        // a row are applied together.
        super.requestRebind();
    }

    @Override
    public void bindViewModelC(ReadReceiptViewModel viewModel) {
        // Sets bit 0x400, which is part of every chevron mask (0x1444, 0x1404, 0x1440).
        this.viewModelC = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1024L;
        }
        // 27 is the same variable id that setVariable routes to this method.
        this.notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void bindViewModelA(MessageItemViewModel viewModel) {
        // Sets bit 0x800, which is part of the masks for file items, detail strings, draft state
        // and the event fields.
        this.viewModelA = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2048L;
        }
        // 34 is the same variable id that setVariable routes to this method.
        this.notifyPropertyChanged(34);
        super.requestRebind();
    }

    /**
     * Only fieldId 0 marks this binding dirty; any other field id is reported as unhandled.
     * onFieldChange routes local field 4 here, which executeBindings() registers for the
     * reminder-visible observable (bit 0x10).
     */
    public final boolean onChangeReminderState(ObservableBoolean observable, int fieldId) {
        // A field id other than 0 returns false, and no bit is set. The same pattern holds for
        // each onChange handler below.
        if (fieldId == 0) {
            // The lock is this binding, the same monitor executeBindings() takes to read and clear
            // the flags. A change that arrives mid-pass is therefore kept for the next pass.
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * onFieldChange routes local field 1 here. That is the reminder-active observable, bit 0x2.
     */
    public final boolean onChangeTitleState(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * onFieldChange routes local field 2 here. That is the chevron-hidden observable, bit 0x4.
     */
    public final boolean onChangeSubtitleState(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * onFieldChange routes local field 6 here. That is the chevron-icon observable, bit 0x40.
     */
    public final boolean onChangeAttendeeState(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * onFieldChange routes local field 8 here, the scan status layout binding, bit 0x100.
     */
    public final boolean onChangeScanState(ScanStatusLayoutBinding binding, int fieldId) {
        // This bit marks the binding dirty, so hasPendingBindings() reports true until the next
        // executeBindings() clears it.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * onFieldChange routes local field 0 here, the file item list, bit 0x1.
     */
    public final boolean onChangeEventState(ObservableArrayList<UploadFileItem> items, int fieldId) {
        // The list is registered in slot 0 by executeBindings(), so changes to its contents arrive
        // here.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags first and returns early, so the included layout is asked only when
        // this binding has nothing pending. Inflated stubs are not consulted.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.scanStatusLayout.hasPendingBindings();
    }

    /**
     * onFieldChange routes local field 5 here. That is the details-expanded observable, bit 0x20.
     */
    public final boolean onChangeLocationState(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * onFieldChange routes local field 3 here. That is the details-button-disabled observable,
     * bit 0x8.
     */
    public final boolean onChangeDateState(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * onFieldChange routes local field 7 here. That is the details-button-hidden observable,
     * bit 0x80.
     */
    public final boolean onChangeWarningState(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, because every mask that executeBindings() tests against
            // stored bits includes 0x1000. The single bit recomputes everything and makes any
            // earlier bits redundant.
            this.mDirtyFlags = 4096L;
        }
        // The included scan-status layout is invalidated too. executeBindings() hands it the event
        // model, and hasPendingBindings() reports its pending state.
        this.scanStatusLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Each cast follows the slot that executeBindings() registers with
                // updateRegistration. An object of another type in a slot would throw
                // ClassCastException here. An unknown slot returns false.
                return this.onChangeEventState((ObservableArrayList) object, fieldId);
            case 1:
                return this.onChangeTitleState((ObservableBoolean) object, fieldId);
            case 2:
                return this.onChangeSubtitleState((ObservableBoolean) object, fieldId);
            case 3:
                return this.onChangeDateState((ObservableBoolean) object, fieldId);
            case 4:
                return this.onChangeReminderState((ObservableBoolean) object, fieldId);
            case 5:
                return this.onChangeLocationState((ObservableBoolean) object, fieldId);
            case 6:
                return this.onChangeAttendeeState((ObservableInt) object, fieldId);
            case 7:
                return this.onChangeWarningState((ObservableBoolean) object, fieldId);
            case 8:
                return this.onChangeScanState((ScanStatusLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public final void _internalCallbackOnClick(int index, View view) {
        FollowUpReminderViewModel reminderModel;
        MessageItemViewModel eventModel;
        // The view model is read from its field at click time, not at bind time. A click after a
        // new model is bound therefore reaches the current model, and a click with no model bound
        // is ignored.
        switch (index) {
            case 1:
                // Id 1 belongs to detailsTextView, id 2 to editButton, id 3 to chevronIcon and id
                // 4 to reminderIcon, as attached on a full-rebind pass. Any other id does nothing.
                eventModel = this.viewModelA;
                if (eventModel != null) {
                    eventModel.onDetailsTextClicked();
                }
                break;
            case 2:
                eventModel = this.viewModelA;
                if (eventModel != null) {
                    eventModel.onClick();
                }
                break;
            case 3:
                ReadReceiptViewModel inviteModel = this.viewModelC;
                if (inviteModel != null) {
                    inviteModel.onClick();
                }
                break;
            case 4:
                reminderModel = this.viewModelB;
                if (reminderModel != null) {
                    reminderModel.onFollowUpClick();
                }
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // For example, setVariable(27, model) casts to ReadReceiptViewModel and goes to
        // bindViewModelC. An unknown id returns false without touching any state. A model of the
        // wrong type for its id throws ClassCastException.
        if (14 == variableId) {
            bindViewModelB((FollowUpReminderViewModel) variable);
        } else if (27 == variableId) {
            bindViewModelC((ReadReceiptViewModel) variable);
        } else {
            if (34 != variableId) {
                return false;
            }
            bindViewModelA((MessageItemViewModel) variable);
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot and clears the flags in one locked step. Bits set after this point
            // stay in mDirtyFlags and trigger another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each model is read once, so the whole pass uses one consistent set of references even if
        // a setter runs meanwhile.
        FollowUpReminderViewModel reminderModel = this.viewModelB;
        ReadReceiptViewModel inviteModel = this.viewModelC;
        MessageItemViewModel eventModel = this.viewModelA;
        boolean reminderVisible;
        Drawable reminderDrawable;
        // 0x1212 is the full rebind 0x1000, viewModelB 0x200, local field 4 (0x10, reminder
        // visible) and local field 1 (0x2, reminder active). Each local field's bit is the one set
        // by the handler onFieldChange routes that id to, whatever that handler is named.
        if ((0x1212L & dirtyFlags) != 0L) {
            // If only the reminder-visible bit 0x10 changed, this is 0. The drawable then stays
            // null, but it is not applied, because the setter further down also tests 0x1202.
            long reminderActiveFlags = dirtyFlags & 0x1202L;
            if (reminderActiveFlags != 0L) {
                ObservableBoolean reminderActiveState;
                if (reminderModel != null) {
                    reminderActiveState = reminderModel.getReminderFolderState();
                } else {
                    reminderActiveState = null;
                }
                // Points listener slot 1 at the current observable. When the model or observable
                // is null, the old registration is dropped, so an old model's observable no longer
                // triggers rebinds.
                this.updateRegistration(1, reminderActiveState);
                boolean reminderActive;
                if (reminderActiveState != null) {
                    reminderActive = reminderActiveState.get();
                } else {
                    reminderActive = false;
                }
                if (reminderActiveFlags != 0L) {
                    dirtyFlags |= reminderActive ? 65536L : 32768L;
                }
                // Loads the drawable through the icon's own context so theme attributes resolve
                // against it. A missing model or observable counts as inactive.
                reminderDrawable = AppCompatResources.getDrawable(this.reminderIcon.getContext(), reminderActive ? R.drawable.active_reminder : R.drawable.inactive_reminder);
            } else {
                reminderDrawable = null;
            }
            if ((dirtyFlags & 0x1210L) != 0L) {
                ObservableBoolean reminderVisibleState;
                if (reminderModel != null) {
                    reminderVisibleState = reminderModel.getReminderVisible();
                } else {
                    reminderVisibleState = null;
                }
                this.updateRegistration(4, reminderVisibleState);
                if (reminderVisibleState != null) {
                    reminderVisible = reminderVisibleState.get();
                } else {
                    reminderVisible = false;
                }
            } else {
                reminderVisible = false;
            }
        } else {
            reminderVisible = false;
            reminderDrawable = null;
        }
        boolean chevronVisible;
        int chevronIconRes;
        if ((dirtyFlags & 0x1444L) != 0L) {
            if ((dirtyFlags & 0x1404L) != 0L) {
                ObservableBoolean chevronHiddenState;
                if (inviteModel != null) {
                    chevronHiddenState = inviteModel.getChevronHidden();
                } else {
                    chevronHiddenState = null;
                }
                this.updateRegistration(2, chevronHiddenState);
                // A missing model or observable counts as not hidden. For example, with viewModelC
                // null, chevronVisible is true, and the chevron is shown whenever 0x1404 is dirty.
                chevronVisible = !(chevronHiddenState != null ? chevronHiddenState.get() : false);
            } else {
                chevronVisible = false;
            }
            if ((dirtyFlags & 0x1440L) != 0L) {
                ObservableInt chevronIconState;
                if (inviteModel != null) {
                    chevronIconState = inviteModel.getChevronIcon();
                } else {
                    chevronIconState = null;
                }
                this.updateRegistration(6, chevronIconState);
                if (chevronIconState != null) {
                    chevronIconRes = chevronIconState.get();
                } else {
                    // Without an observable the resource id is 0. That value is passed to
                    // setIconRes only when 0x1440 is dirty.
                    chevronIconRes = 0;
                }
            } else {
                chevronIconRes = 0;
            }
        } else {
            chevronIconRes = 0;
            chevronVisible = false;
        }
        String scanSubtitle;
        boolean detailsExpanded;
        boolean hasScanTitle;
        boolean hasWarning;
        boolean hasScanSubtitle;
        boolean hasAttendee;
        boolean hasOrganizer;
        String title;
        boolean ownerIconVisible;
        boolean scanStatusVisible;
        boolean notDraft;
        String organizer;
        String avatarFallbackText;
        int labelTextColor;
        EventDetailBinding.CalendarClickHandler detailsClickHandler;
        boolean isDraft;
        boolean hasDescription;
        ObservableArrayList<UploadFileItem> fileItems;
        String description;
        boolean hasTitle;
        ItemBinding<UploadFileItem> itemListAdapter;
        String scanTitle;
        String warning;
        String attendee;
        String avatarUrl;
        String avatarName;
        // 0x18a9 covers the full rebind, viewModelA and local fields 0, 3, 5 and 7. These are
        // every input taken from the event model.
        if ((dirtyFlags & 0x18a9L) != 0L) {
            if ((dirtyFlags & 0x1801L) != 0L) {
                if (eventModel != null) {
                    // The list and its item binding come from the same model. Only the list is
                    // observable, and it is registered in slot 0 so changes to its contents mark
                    // bit 0x1.
                    fileItems = eventModel.getFileItems();
                    itemListAdapter = eventModel.getItemListAdapter();
                } else {
                    fileItems = null;
                    itemListAdapter = null;
                }
                this.updateRegistration(0, fileItems);
            } else {
                fileItems = null;
                itemListAdapter = null;
            }
            // Covers the full rebind, viewModelA and local field 5 (0x20). All five detail strings
            // are fetched again each time the expanded state changes, not only when the model
            // changes.
            long expandedFlags = dirtyFlags & 0x1820L;
            if (expandedFlags != 0L) {
                ObservableBoolean detailsExpandedState;
                if (eventModel != null) {
                    scanTitle = eventModel.getScanTitle();
                    warning = eventModel.getWarningText();
                    detailsExpandedState = eventModel.getDetailsExpanded();
                    scanSubtitle = eventModel.getScanSubtitle();
                    attendee = eventModel.getAttendeeText();
                    organizer = eventModel.getOrganizerText();
                } else {
                    detailsExpandedState = null;
                    scanSubtitle = null;
                    scanTitle = null;
                    warning = null;
                    attendee = null;
                    organizer = null;
                }
                // Slot 5 listens to the expanded state, so toggling it sets 0x20 and reruns this
                // block together with the row visibility further down.
                this.updateRegistration(5, detailsExpandedState);
                boolean scanTitleEmpty = TextUtils.isEmpty(scanTitle);
                boolean warningEmpty = TextUtils.isEmpty(warning);
                boolean scanSubtitleEmpty = TextUtils.isEmpty(scanSubtitle);
                boolean attendeeEmpty = TextUtils.isEmpty(attendee);
                boolean organizerEmpty = TextUtils.isEmpty(organizer);
                if (detailsExpandedState != null) {
                    detailsExpanded = detailsExpandedState.get();
                } else {
                    detailsExpanded = false;
                }
                if (expandedFlags != 0L) {
                    if (detailsExpanded) {
                        // 0x4000000 marks expanded and 0x2000000 marks collapsed. Only 0x2000000
                        // is read later, where it gates building the date text.
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                hasScanTitle = !scanTitleEmpty;
                hasWarning = !warningEmpty;
                hasScanSubtitle = !scanSubtitleEmpty;
                hasAttendee = !attendeeEmpty;
                hasOrganizer = !organizerEmpty;
                if ((dirtyFlags & 0x1820L) != 0L) {
                    dirtyFlags |= hasScanTitle ? 4294967296L : 2147483648L;
                }
                if ((dirtyFlags & 0x1820L) != 0L) {
                    dirtyFlags |= hasWarning ? 16777216L : 8388608L;
                }
                if ((dirtyFlags & 0x1820L) != 0L) {
                    dirtyFlags |= hasScanSubtitle ? 1048576L : 524288L;
                }
                if ((dirtyFlags & 0x1820L) != 0L) {
                    dirtyFlags |= hasAttendee ? 17179869184L : 8589934592L;
                }
                if ((dirtyFlags & 0x1820L) != 0L) {
                    dirtyFlags |= hasOrganizer ? 1073741824L : 536870912L;
                }
            } else {
                detailsExpanded = false;
                scanSubtitle = null;
                hasScanTitle = false;
                hasWarning = false;
                scanTitle = null;
                warning = null;
                attendee = null;
                organizer = null;
                hasScanSubtitle = false;
                hasAttendee = false;
                hasOrganizer = false;
            }
            // Covers only a full rebind or a new viewModelA. These getters return plain values,
            // not observables, so they are fetched again only then.
            long eventFlags = dirtyFlags & 0x1800L;
            if (eventFlags != 0L) {
                if (eventModel != null) {
                    title = eventModel.getRecipients();
                    ownerIconVisible = eventModel.isOwnerIconVisible();
                    avatarFallbackText = eventModel.getAvatarFallbackText();
                    avatarUrl = eventModel.getAvatarUrl();
                    avatarName = eventModel.getAvatarName();
                    // Reuses one handler across passes instead of allocating a listener each time.
                    // setViewModel re-points it at the current model.
                    EventDetailBinding.CalendarClickHandler clickHandler = this.mCalendarClickHandler;
                    if (clickHandler == null) {
                        clickHandler = new EventDetailBinding.CalendarClickHandler();
                        this.mCalendarClickHandler = clickHandler;
                    }
                    detailsClickHandler = clickHandler.setViewModel(eventModel);
                    description = eventModel.getDescription();
                    scanStatusVisible = eventModel.isScanStatusVisible();
                } else {
                    detailsClickHandler = null;
                    description = null;
                    title = null;
                    ownerIconVisible = false;
                    avatarFallbackText = null;
                    avatarUrl = null;
                    avatarName = null;
                    scanStatusVisible = false;
                }
                // TextUtils.isEmpty treats null and "" alike. Both hide the title and the
                // description.
                boolean titleEmpty = TextUtils.isEmpty(title);
                boolean descriptionEmpty = TextUtils.isEmpty(description);
                hasTitle = !titleEmpty;
                hasDescription = !descriptionEmpty;
            } else {
                detailsClickHandler = null;
                description = null;
                title = null;
                ownerIconVisible = false;
                avatarFallbackText = null;
                avatarUrl = null;
                avatarName = null;
                scanStatusVisible = false;
                hasTitle = false;
                hasDescription = false;
            }
            // Covers the full rebind, viewModelA and local fields 3 and 7. The draft flag is
            // fetched again whenever either details-button observable changes, because it decides
            // whether that button may show at all.
            if ((dirtyFlags & 0x1888L) != 0L) {
                if (eventModel != null) {
                    isDraft = eventModel.isDraft();
                } else {
                    isDraft = false;
                }
                if (eventFlags != 0L) {
                    // A draft adds 0x400000|0x40000 and a non-draft adds 0x200000|0x20000. Only
                    // 0x200000 is read later, where it gates fetching the model's label text, so
                    // getSender is never called for a draft.
                    dirtyFlags |= isDraft ? 4456448L : 2228224L;
                }
                if ((dirtyFlags & 0x1800L) != 0L) {
                    if (isDraft) {
                        // The color is resolved only when the model changed. On a pass driven only
                        // by 0x8 or 0x80 it stays 0 and is not applied, because draftText is
                        // written only under 0x1800.
                        labelTextColor = ViewDataBinding.getColorFromResource(this.draftText, R.color.text_color_draft);
                    } else {
                        labelTextColor = ViewDataBinding.getColorFromResource(this.draftText, R.color.text_color_primary);
                    }
                } else {
                    labelTextColor = 0;
                }
                notDraft = !isDraft;
                if ((dirtyFlags & 0x1888L) != 0L) {
                    if (notDraft) {
                        // A non-draft sets 0x4000, which is the only thing that lets the
                        // details-button-hidden observable be read below. For a draft, that
                        // observable is left unregistered on this pass.
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                notDraft = false;
                isDraft = false;
                labelTextColor = 0;
            }
        } else {
            organizer = null;
            avatarUrl = null;
            avatarName = null;
            attendee = null;
            avatarFallbackText = null;
            warning = null;
            description = null;
            detailsExpanded = false;
            scanSubtitle = null;
            notDraft = false;
            scanTitle = null;
            hasScanTitle = false;
            hasWarning = false;
            hasScanSubtitle = false;
            hasAttendee = false;
            hasOrganizer = false;
            title = null;
            ownerIconVisible = false;
            labelTextColor = 0;
            detailsClickHandler = null;
            hasTitle = false;
            scanStatusVisible = false;
            itemListAdapter = null;
            fileItems = null;
            hasDescription = false;
            isDraft = false;
        }
        // The detail rows are only shown while expanded and when they have text.
        boolean scanSubtitleVisible;
        boolean warningVisible;
        boolean organizerVisible;
        boolean attendeeVisible;
        boolean scanTitleVisible;
        if ((dirtyFlags & 0x1820L) != 0L) {
            if (hasScanSubtitle) {
                // For example, with a non-empty scan subtitle and a collapsed view,
                // scanSubtitleVisible is false. It turns true only once detailsExpanded is true.
                scanSubtitleVisible = detailsExpanded;
            } else {
                scanSubtitleVisible = false;
            }
            if (hasWarning) {
                warningVisible = detailsExpanded;
            } else {
                warningVisible = false;
            }
            if (hasOrganizer) {
                organizerVisible = detailsExpanded;
            } else {
                organizerVisible = false;
            }
            if (hasScanTitle) {
                scanTitleVisible = detailsExpanded;
            } else {
                scanTitleVisible = false;
            }
            if (hasAttendee) {
                attendeeVisible = detailsExpanded;
            } else {
                attendeeVisible = false;
            }
        } else {
            scanTitleVisible = false;
            warningVisible = false;
            scanSubtitleVisible = false;
            attendeeVisible = false;
            organizerVisible = false;
        }
        Spanned detailsText;
        // While the view is collapsed, the date is formatted into the date_with_view_details
        // string, and the result is parsed as HTML into a Spanned for the link-like text.
        if ((dirtyFlags & 0x2000000L) != 0L) {
            String dateText;
            if (eventModel != null) {
                dateText = eventModel.getDate();
            } else {
                dateText = null;
            }
            detailsText = Html.fromHtml(String.format(this.detailsTextView.getResources().getString(R.string.date_with_view_details), dateText));
        } else {
            detailsText = null;
        }
        boolean detailsButtonShown;
        if ((dirtyFlags & 0x4000L) != 0L) {
            ObservableBoolean detailsButtonHiddenState;
            if (eventModel != null) {
                // Read only for a non-draft. The value is inverted, so a missing model or
                // observable leaves the button shown at this stage.
                detailsButtonHiddenState = eventModel.getDetailsButtonHidden();
            } else {
                detailsButtonHiddenState = null;
            }
            this.updateRegistration(7, detailsButtonHiddenState);
            detailsButtonShown = !(detailsButtonHiddenState != null ? detailsButtonHiddenState.get() : false);
        } else {
            detailsButtonShown = false;
        }
        // getSender is called only when 0x200000 was set, that is for a non-draft when the model
        // changed. In every other case labelText starts as null.
        String labelText = (dirtyFlags & 0x200000L) != 0L && eventModel != null ? eventModel.getSender() : null;
        long draftFlags = dirtyFlags & 0x1888L;
        if (draftFlags != 0L) {
            // A draft always hides the details button, whatever the hidden observable said.
            if (!notDraft) {
                detailsButtonShown = false;
            }
            if (draftFlags != 0L) {
                if (detailsButtonShown) {
                    // 0x10000000 means the button may show, so its disabled state must be read
                    // next. 0x8000000 means it is hidden, and the disabled observable is not
                    // fetched.
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
        } else {
            detailsButtonShown = false;
        }
        long eventChanged = dirtyFlags & 0x1800L;
        if (eventChanged != 0L) {
            // Drafts show a fixed label instead of the model's text.
            if (isDraft) {
                labelText = this.draftText.getResources().getString(R.string.draft);
            }
        } else {
            labelText = null;
        }
        long detailsFlags = dirtyFlags & 0x1820L;
        if (detailsFlags != 0L) {
            if (detailsExpanded) {
                // While expanded, the date text is replaced with the hide_details string. The two
                // strings never both apply, because 0x2000000 is set only when collapsed.
                detailsText = Html.fromHtml(this.detailsTextView.getResources().getString(R.string.hide_details));
            }
        } else {
            detailsText = null;
        }
        boolean detailsButtonVisible;
        if ((dirtyFlags & 0x10000000L) != 0L) {
            ObservableBoolean detailsButtonDisabledState;
            if (eventModel != null) {
                detailsButtonDisabledState = eventModel.getDetailsButtonDisabled();
            } else {
                detailsButtonDisabledState = null;
            }
            this.updateRegistration(3, detailsButtonDisabledState);
            // A disabled button is hidden, not greyed. For example, a non-draft whose button is
            // not hidden but is disabled ends with detailsButtonVisible false.
            detailsButtonVisible = !(detailsButtonDisabledState != null ? detailsButtonDisabledState.get() : false);
        } else {
            detailsButtonVisible = false;
        }
        long detailsButtonFlags = dirtyFlags & 0x1888L;
        // The button is shown only when every check passes: the mask is dirty, it is not a draft,
        // it is not hidden and it is not disabled.
        if (detailsButtonFlags == 0L || !detailsButtonShown) {
            detailsButtonVisible = false;
        }
        // Each write below has its own mask test, so the null, false or 0 placeholders left by
        // skipped branches never reach a view. Only values recomputed on this pass are applied.
        if (eventChanged != 0L) {
            ViewBindingAdaptersKt.setVisibleOrGone(this.eventIcon, scanStatusVisible);
            TextViewBindingAdapter.setText(this.descriptionText, description);
            ViewBindingAdaptersKt.setVisibleOrGone(this.descriptionText, hasDescription);
            TextViewBindingAdapter.setText(this.attendeeText, attendee);
            TextViewBindingAdapter.setText(this.organizerText, organizer);
            TextViewBindingAdapter.setText(this.scanTitleText, scanTitle);
            TextViewBindingAdapter.setText(this.scanSubtitleText, scanSubtitle);
            TextViewBindingAdapter.setText(this.warningText, warning);
            ViewBindingAdaptersKt.setVisibleOrGone(this.editButton, isDraft);
            ViewBindingAdaptersKt.loadAvatar(this.avatarImage, avatarUrl, avatarName, avatarFallbackText);
            ViewBindingAdaptersKt.setVisibleOrGone(this.ownerIcon, ownerIconVisible);
            // The details button uses the reusable handler instead of a ClickCallback. With a null
            // model the listener here is null, which clears it.
            this.detailsButton.setOnClickListener(detailsClickHandler);
            // The included binding gets the model before executeBindingsOn runs it at the end of
            // this pass, so it binds the new model in the same pass.
            this.scanStatusLayout.bindViewModelA(eventModel);
            ViewBindingAdaptersKt.setVisibleOrGone(this.scanStatusLayout.getRoot(), scanStatusVisible);
            // A draft shows the draft string in the draft color. Otherwise the sender text is
            // shown in the primary color.
            TextViewBindingAdapter.setText(this.draftText, labelText);
            this.draftText.setTextColor(labelTextColor);
            TextViewBindingAdapter.setText(this.eventTitle, title);
            ViewBindingAdaptersKt.setVisibleOrGone(this.eventTitle, hasTitle);
        }
        if ((dirtyFlags & 0x1801L) != 0L) {
            // Pairs the observable list with its item binding on the recycler view. A null model
            // passes nulls for both.
            BindingRecyclerViewAdapters.setAdapter(this.folderList, itemListAdapter, fileItems, null, null, null);
        }
        if (detailsFlags != 0L) {
            // Several views share a flag. The title follows the organizer, the time follows the
            // attendee, the divider follows the scan subtitle and the subtitle view follows the
            // warning.
            ViewBindingAdaptersKt.setVisibleOrGone(this.titleText, organizerVisible);
            ViewBindingAdaptersKt.setVisibleOrGone(this.attendeeText, attendeeVisible);
            ViewBindingAdaptersKt.setVisibleOrGone(this.timeText, attendeeVisible);
            ViewBindingAdaptersKt.setVisibleOrGone(this.detailText, scanTitleVisible);
            ViewBindingAdaptersKt.setVisibleOrGone(this.organizerText, organizerVisible);
            ViewBindingAdaptersKt.setVisibleOrGone(this.scanTitleText, scanTitleVisible);
            ViewBindingAdaptersKt.setVisibleOrGone(this.scanSubtitleText, scanSubtitleVisible);
            ViewBindingAdaptersKt.setVisibleOrGone(this.warningText, warningVisible);
            ViewBindingAdaptersKt.setVisibleOrGone(this.divider, scanSubtitleVisible);
            TextViewBindingAdapter.setText(this.detailsTextView, detailsText);
            ViewBindingAdaptersKt.setVisibleOrGone(this.subtitleView, warningVisible);
        }
        if ((0x1000L & dirtyFlags) != 0L) {
            // The callbacks never change for the life of the binding, so they are attached only on
            // a full rebind, which the constructor's invalidateAll triggers.
            this.editButton.setOnClickListener(mCallback2);
            this.reminderIcon.setOnClickListener(mCallback4);
            this.chevronIcon.setOnClickListener(mCallback3);
            this.detailsTextView.setOnClickListener(mCallback1);
        }
        if ((0x1202L & dirtyFlags) != 0L) {
            // Runs on a full rebind, on a new viewModelB or on a reminder-active change, the three
            // cases in which the drawable was recomputed above.
            ImageViewBindingAdapter.setImageDrawable(this.reminderIcon, reminderDrawable);
        }
        if ((0x1210L & dirtyFlags) != 0L) {
            ViewBindingAdaptersKt.setVisibleOrGone(this.reminderIcon, reminderVisible);
        }
        if ((dirtyFlags & 0x1440L) != 0L) {
            ViewBindingAdaptersKt.setIconRes(this.chevronIcon, chevronIconRes);
        }
        if ((dirtyFlags & 0x1404L) != 0L) {
            ViewBindingAdaptersKt.setVisibleOrGone(this.chevronIcon, chevronVisible);
        }
        if (detailsButtonFlags != 0L) {
            // Runs under the same mask, 0x1888, that computed the draft state, so
            // detailsButtonVisible always reflects this pass's draft, hidden and disabled checks.
            ViewBindingAdaptersKt.setVisibleOrGone(this.detailsButton, detailsButtonVisible);
        }
        // This runs on every pass, for the included layout and for each stub. A stub is skipped
        // while getBinding() returns null.
        ViewDataBinding.executeBindingsOn(this.scanStatusLayout);
        if (this.calendarInviteStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.calendarInviteStub.getBinding());
        }
        if (this.scheduledStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.scheduledStub.getBinding());
        }
        if (this.warningBannerStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.warningBannerStub.getBinding());
        }
    }

    static {
        // 31 matches the slot count the first constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        // Index 0 is the root layout, so the include sits directly under it in slot 23.
        sIncludes.setIncludes(0, new String[]{"scan_status_layout"}, new int[]{23}, new int[]{R.layout.scan_status_layout});
        // Slots 27 to 29 are the three stub layouts and slot 30 is the web view, cast to those
        // types in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 24);
        sViewsWithIds.put(R.id.mail_tracking, 25);
        sViewsWithIds.put(R.id.label_barrier, 26);
        sViewsWithIds.put(R.id.scheduledLayout, 27);
        sViewsWithIds.put(R.id.warningBannerLayout, 28);
        sViewsWithIds.put(R.id.calendar_invite_layout, 29);
        sViewsWithIds.put(R.id.webView, 30);
    }

    /**
     * A click listener that forwards the details button click to the event model it was last
     * pointed at. One instance is shared across passes.
     */
    public static class CalendarClickHandler implements View.OnClickListener {

        /**
         * Written on each pass by setViewModel and read only when the button is clicked.
         */
        public MessageItemViewModel mEventViewModel;

        /**
         * Returns itself for a non-null model so the result can be used as the listener directly.
         * A null model yields null, which would clear the button's listener.
         */
        public EventDetailBinding.CalendarClickHandler setViewModel(MessageItemViewModel viewModel) {
            this.mEventViewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // There is no null check. This is only reached after executeBindings() has attached
            // this instance, which happens only with a non-null model.
            this.mEventViewModel.onDetailsButtonClicked(view);
        }
    }
}
