/*
 * Ties one conversation message row to three view models. MessageItemViewModel fills the header
 * texts, the star and the attachment list. ReadReceiptViewModel drives the read-receipt icon, and
 * FollowUpReminderViewModel drives the reminder icon. Each setter marks its own dirty bit, moves
 * the registrations to the model's observable fields and requests a rebind. A change in an
 * observed field marks the owning model's bit through onFieldChange. executeBindings then redraws
 * only the groups whose bit, or the full-rebind bit, is set, and then runs the nested scan-status
 * binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import email.titan.app.R;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of message_item_view.xml. One message of a conversation: header, body, attachments, the
 * read-receipt mark and follow-up reminder icon of a sent message (as EventDetailBinding binds its
 * chevron and reminder icons) and the stubs for scheduled sending, a warning banner and an
 * invitation.
 */
public class MessageItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 of the bindings array is the root and the 18 ids take slots 1 to 18, so
        // mapBindings is asked for 19 slots.
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.sender, 3);
        sViewsWithIds.put(R.id.recipients, 4);
        sViewsWithIds.put(R.id.date, 5);
        sViewsWithIds.put(R.id.star, 6);
        sViewsWithIds.put(R.id.label_barrier, 7);
        sViewsWithIds.put(R.id.mail_tracking, 8);
        sViewsWithIds.put(R.id.scheduledLayout, 9);
        sViewsWithIds.put(R.id.warningBannerLayout, 10);
        sViewsWithIds.put(R.id.calendar_invite_layout, 11);
        sViewsWithIds.put(R.id.body_view, 12);
        sViewsWithIds.put(R.id.webView, 13);
        sViewsWithIds.put(R.id.expand_button, 14);
        sViewsWithIds.put(R.id.attachment_layout, 15);
        sViewsWithIds.put(R.id.scan_status, 16);
        sViewsWithIds.put(R.id.read_receipt_icon, 17);
        sViewsWithIds.put(R.id.reminder_icon, 18);
    }

    @NonNull
    public final ConstraintLayout header;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView sender;
    @NonNull
    public final TextView recipients;
    @NonNull
    public final TextView date;
    @NonNull
    public final ImageView star;
    @NonNull
    public final Barrier labelBarrier;
    @NonNull
    public final FrameLayout mailTracking;
    @NonNull
    public final ViewStub scheduledLayout;
    @NonNull
    public final ViewStub warningBannerLayout;
    @NonNull
    public final ViewStub calendarInviteLayout;
    @NonNull
    public final TextView bodyView;
    @NonNull
    public final WebView webView;
    @NonNull
    public final MaterialButton expandButton;
    @NonNull
    public final AttachmentLayoutItemBinding attachmentLayout;
    @NonNull
    public final ScanStatusLayoutBinding scanStatus;
    @NonNull
    public final ImageView readReceiptIcon;
    @NonNull
    public final ImageView reminderIcon;
    @Nullable
    private MessageItemViewModel mViewModel;
    @Nullable
    private ReadReceiptViewModel mReadReceiptViewModel;
    @Nullable
    private FollowUpReminderViewModel mFollowupReminderViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public MessageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private MessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields: 0 the reminder's visibility, 1 its active state, 2 the read-receipt mark's hidden state, 3 its icon.
        super(bindingComponent, root, 4);
        this.header = (ConstraintLayout) bindings[1];
        this.avatar = (ImageView) bindings[2];
        this.sender = (TextView) bindings[3];
        this.recipients = (TextView) bindings[4];
        this.date = (TextView) bindings[5];
        this.star = (ImageView) bindings[6];
        this.labelBarrier = (Barrier) bindings[7];
        this.mailTracking = (FrameLayout) bindings[8];
        this.scheduledLayout = (ViewStub) bindings[9];
        this.warningBannerLayout = (ViewStub) bindings[10];
        this.calendarInviteLayout = (ViewStub) bindings[11];
        this.bodyView = (TextView) bindings[12];
        this.webView = (WebView) bindings[13];
        this.expandButton = (MaterialButton) bindings[14];
        // The attachment and scan-status entries are included layouts, so each root view is
        // wrapped in its own binding. This binding's invalidate, pending-check and execute calls
        // then also drive scanStatus.
        this.attachmentLayout = AttachmentLayoutItemBinding.bind((View) bindings[15]);
        this.scanStatus = ScanStatusLayoutBinding.bind((View) bindings[16]);
        this.readReceiptIcon = (ImageView) bindings[17];
        this.reminderIcon = (ImageView) bindings[18];
        // These listeners read the model field when tapped instead of capturing a model now. They
        // act on whichever model was set last, and do nothing while it is null.
        readReceiptIcon.setOnClickListener(v -> {
            if (mReadReceiptViewModel != null) mReadReceiptViewModel.onClick();
        });
        reminderIcon.setOnClickListener(v -> {
            if (mFollowupReminderViewModel != null) mFollowupReminderViewModel.onFollowUpClick();
        });
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static MessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. When attachToParent is true the parent must
        // be non-null, because it is then added with addView.
        View root = inflater.inflate(R.layout.message_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MessageItemBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageItemBinding bind(@NonNull View view) {
        MessageItemBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new MessageItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable MessageItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 34, 27 and 14 are the variable ids that setVariable routes to these three setters, so
        // each setter reports its change under the same id.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public MessageItemViewModel getViewModel() {
        return mViewModel;
    }

    public void setReadReceiptViewModel(@Nullable ReadReceiptViewModel readReceiptViewModel) {
        // Local fields 2 and 3 follow the new model's chevronHidden and chevronIcon observables. A
        // null model removes both registrations, so the old model's changes stop reaching this
        // row.
        updateRegistration(2, readReceiptViewModel == null ? null : readReceiptViewModel.getChevronHidden());
        updateRegistration(3, readReceiptViewModel == null ? null : readReceiptViewModel.getChevronIcon());
        this.mReadReceiptViewModel = readReceiptViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Nullable
    public ReadReceiptViewModel getReadReceiptViewModel() {
        return mReadReceiptViewModel;
    }

    public void setFollowupReminderViewModel(@Nullable FollowUpReminderViewModel followupReminderViewModel) {
        // Local fields 0 and 1 follow the reminder's visible and folder-state observables.
        // onFieldChange relies on this numbering to tell the two models apart.
        updateRegistration(0, followupReminderViewModel == null ? null : followupReminderViewModel.getReminderVisible());
        updateRegistration(1, followupReminderViewModel == null ? null : followupReminderViewModel.getReminderFolderState());
        this.mFollowupReminderViewModel = followupReminderViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Nullable
    public FollowUpReminderViewModel getFollowupReminderViewModel() {
        return mFollowupReminderViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            // Each cast expects the type that matches its id. A variable of another type fails
            // here with a ClassCastException.
            setViewModel((MessageItemViewModel) variable);
        } else if (27 == variableId) {
            setReadReceiptViewModel((ReadReceiptViewModel) variable);
        } else if (14 == variableId) {
            setFollowupReminderViewModel((FollowUpReminderViewModel) variable);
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
        // Pending work in the nested scan-status binding also counts, so this row reports a
        // pending rebind while either binding has one.
        if (scanStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit. Every group mask in executeBindings includes it, so
            // after this call all three groups redraw and the nested binding is invalidated too.
            mDirtyFlags = 0x8L;
        }
        scanStatus.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Fields 0 and 1 belong to the reminder model and map to its bit, 0x4. Fields 2 and 3
            // belong to the read-receipt model and map to 0x2. Example: a change of the chevron
            // icon (field 3) sets 0x2, and the next pass redraws only the read-receipt icon.
            mDirtyFlags |= localFieldId < 2 ? 0x4L : 0x2L;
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
        MessageItemViewModel viewModel = mViewModel;
        // 0x9 is the view-model bit plus the full-rebind bit. With a null view model these header
        // and attachment views are left as they were.
        if ((dirtyFlags & 0x9L) != 0 && viewModel != null) {
            sender.setText(viewModel.getSender());
            recipients.setText(viewModel.getRecipients());
            date.setText(viewModel.getDate());
            star.setSelected(viewModel.isStarred());
            BindingRecyclerViewAdapters.setAdapter(attachmentLayout.attachmentList, viewModel.getItemListAdapter(), viewModel.getFileItems(), null, null, null);
            attachmentLayout.paywallButton.setVisibility(viewModel.isOwnerIconVisible() ? View.VISIBLE : View.GONE);
        }
        ReadReceiptViewModel readReceipt = mReadReceiptViewModel;
        // 0xA is the read-receipt bit plus the full-rebind bit. Example: a model whose
        // chevronHidden is false shows the icon with its chevronIcon resource. A null model hides
        // the icon and leaves its image unchanged.
        if ((dirtyFlags & 0xAL) != 0) {
            readReceiptIcon.setVisibility(readReceipt != null && !readReceipt.getChevronHidden().get() ? View.VISIBLE : View.GONE);
            if (readReceipt != null) readReceiptIcon.setImageResource(readReceipt.getChevronIcon().get());
        }
        FollowUpReminderViewModel reminder = mFollowupReminderViewModel;
        // 0xC is the reminder bit plus the full-rebind bit. The icon is visible only while a
        // reminder model exists and its visible flag is true. It shows the active drawable only
        // while the folder state is true, and the inactive one otherwise, including for a null
        // model.
        if ((dirtyFlags & 0xCL) != 0) {
            reminderIcon.setVisibility(reminder != null && reminder.getReminderVisible().get() ? View.VISIBLE : View.GONE);
            reminderIcon.setImageResource(reminder != null && reminder.getReminderFolderState().get() ? R.drawable.active_reminder : R.drawable.inactive_reminder);
        }
        // The nested scan-status binding runs at the end of every pass, whichever bits were set
        // here.
        executeBindingsOn(scanStatus);
    }
}
