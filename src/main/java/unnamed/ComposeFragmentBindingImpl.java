/*
 * Keeps the compose-mail screen's views in step with a ComposerViewModel and routes the screen's
 * clicks and edits back into it. Observables from the model are registered in numbered slots 0–16;
 * a change in slot N sets bit 1<<N in mDirtyFlags, bit 17 marks a new model and bit 18 a full
 * refresh. executeBindings snapshots those bits, reads only the model values whose bits are set,
 * then writes only the views that depend on them. The subject field and the To, Cc and Bcc
 * recipient views are two-way: InverseBindingListener fields copy view edits back into the model,
 * and three click callbacks forward taps to model methods.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import email.titan.app.R;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList;

import to.go.bratanix.contacts.ContactsCompletionView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Implements ClickHandler so all three ClickCallback objects report back here, each tagged with
 * its own source id, and _internalCallbackOnClick picks the model method by that id.
 */
public class ComposeFragmentBindingImpl extends ComposeFragmentBinding implements ClickCallback.ClickHandler {

    /**
     * Left null, so mapBindings treats no child layout as an include binding; the include5 view is
     * instead wrapped by IncludedLayoutBinding.bind in the constructor.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots in the bindings array that mapBindings fills. The constructor
     * casts each slot to a concrete view type, so moving an entry here without changing the
     * matching cast gives a ClassCastException when the layout is bound.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The first constructor sizes the array to 45, so every slot stored here must stay in the
        // range 25–44; slots 0–24 hold the other views the constructor casts.
        sViewsWithIds = new SparseIntArray();
        // Slot 25 is the root view of an included layout; the constructor wraps it with
        // IncludedLayoutBinding.bind, or passes null if mapBindings found no view for it.
        sViewsWithIds.put(R.id.include5, 25);
        sViewsWithIds.put(R.id.rootView, 26);
        sViewsWithIds.put(R.id.toolbar, 27);
        sViewsWithIds.put(R.id.from_address_container, 28);
        sViewsWithIds.put(R.id.toolbar_title, 29);
        sViewsWithIds.put(R.id.scrollview, 30);
        sViewsWithIds.put(R.id.import_contacts_layout, 31);
        sViewsWithIds.put(R.id.import_contacts_image_button, 32);
        sViewsWithIds.put(R.id.separator_view, 33);
        sViewsWithIds.put(R.id.sync_contacts_layout, 34);
        sViewsWithIds.put(R.id.sync_contacts_image_button, 35);
        sViewsWithIds.put(R.id.emptyView, 36);
        sViewsWithIds.put(R.id.textView15, 37);
        sViewsWithIds.put(R.id.include3, 38);
        sViewsWithIds.put(R.id.include4, 39);
        sViewsWithIds.put(R.id.snackbarContainer, 40);
        sViewsWithIds.put(R.id.attachmentButton, 41);
        sViewsWithIds.put(R.id.emailTemplate, 42);
        sViewsWithIds.put(R.id.switchSignature, 43);
        // Slot 44 is the highest index used, which is why mapBindings is asked for 45 entries.
        sViewsWithIds.put(R.id.composable_full_screen, 44);
    }
    /**
     * Created once in the constructor with source ids 2, 3 and 1. _internalCallbackOnClick switches on the
     * same ids, so changing an id here means changing it there too.
     */
    @Nullable
    public final View.OnClickListener mCallback2;
    /**
     * In executeBindings mCallback2 is attached to noticeBannerButton and mCallback3 to
     * dropDownIcon; each reads the current viewModel only when the tap happens.
     */
    @Nullable
    public final View.OnClickListener mCallback3;
    /**
     * Attached to infoBannerButton; its source id 1 leads to dismissImportContactsBanner on the
     * current model.
     */
    @Nullable
    public final View.OnClickListener mCallback1;
    // listeners
    /**
     * Called whenever the recipients change. Update the recipient list
     */
    public InverseBindingListener toAddressesChanged = new InverseBindingListener() {
        // Runs only on the view-to-model path. If no model is set yet, or the model has no To
        // list, the edit is dropped rather than stored for later.
        @Override
        public void onChange() {
            // getAddressArray returns the view's current addresses as Object; the value is only
            // cast to List<EmailAddress> when it is written into the recipient list.
            Object newValue = ViewBindingAdaptersKt.getAddressArray(ComposeFragmentBindingImpl.this.toAddressesView);
            ComposerViewModel viewModel = ComposeFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                // Fetch a reference to the recipient list and update its recipients
                ContactInfoList recipientList = viewModel.getToRecipients();
                if (recipientList != null){
                    recipientList.setAddresses((List<EmailAddress>) newValue);
                }
            }
        }
    };
    /**
     * Copies the contact group chosen in the To view into the model's toGroupSource.
     * ObservableField.set notifies only when the new reference differs from the stored one, and
     * that notice marks slot 10 so the next pass writes the group back into the view through
     * setContactGroup.
     */
    public InverseBindingListener toGroupChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Object newValue = ViewBindingAdaptersKt.getItems(ComposeFragmentBindingImpl.this.toAddressesView);
            ComposerViewModel viewModel = ComposeFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<ContactInfo> liveValue = viewModel.getToGroupSource();
                if (liveValue != null) {
                    liveValue.set((ContactInfo) newValue);
                }
            }
        }
    };
    /**
     * Same flow as the To listener, but it reads ccAddressesView and writes into the model's Cc
     * recipient list. Nothing happens while the model or its list is null.
     */
    public InverseBindingListener ccAddressesChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Object newValue = ViewBindingAdaptersKt.getAddressArray(ComposeFragmentBindingImpl.this.ccAddressesView);
            ComposerViewModel viewModel = ComposeFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                // Fetch a reference to the recipient list and update its recipients
                ContactInfoList recipientList = viewModel.getCcRecipients();
                if (recipientList != null){
                    recipientList.setAddresses((List<EmailAddress>) newValue);
                }
            }
        }
    };
    /**
     * Copies the Cc view's chosen group into ccGroupSource. A changed value comes back through
     * slot 12 and bit 0x1000 into ccAddressesView.setContactGroup.
     */
    public InverseBindingListener ccGroupChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Object newValue = ViewBindingAdaptersKt.getItems(ComposeFragmentBindingImpl.this.ccAddressesView);
            ComposerViewModel viewModel = ComposeFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<ContactInfo> liveValue = viewModel.getCcGroupSource();
                if (liveValue != null) {
                    liveValue.set((ContactInfo) newValue);
                }
            }
        }
    };
    /**
     * Writes the subject box's text into the model's subject field. That change marks slot 8
     * (0x100), and the next pass calls TextViewBindingAdapter.setText with the same text. That
     * adapter returns early when the text has not changed, so the caret is not reset and the
     * update does not loop.
     */
    public InverseBindingListener subjectChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Object newValue = TextViewBindingAdapter.getTextString(ComposeFragmentBindingImpl.this.subjectEditText);
            ComposerViewModel viewModel = ComposeFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> liveValue = viewModel.getSubject();
                if (liveValue != null) {
                    liveValue.set((String) newValue);
                }
            }
        }
    };
    /**
     * Bcc counterpart of the recipient listeners: the addresses come from bccAddressesView and go
     * into getBccRecipients, skipped when the model or its list is null.
     */
    public InverseBindingListener bccAddressesChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Object newValue = ViewBindingAdaptersKt.getAddressArray(ComposeFragmentBindingImpl.this.bccAddressesView);
            ComposerViewModel viewModel = ComposeFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                // Fetch a reference to the recipient list and update its recipients
                ContactInfoList recipientList = viewModel.getBccRecipients();
                if (recipientList != null){
                    recipientList.setAddresses((List<EmailAddress>) newValue);
                }
            }
        }
    };
    /**
     * Copies the Bcc view's group into bccGroupSource; a changed value comes back through slot 6
     * (0x40) into bccAddressesView.setContactGroup.
     */
    public InverseBindingListener bccGroupChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Object newValue = ViewBindingAdaptersKt.getItems(ComposeFragmentBindingImpl.this.bccAddressesView);
            ComposerViewModel viewModel = ComposeFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<ContactInfo> liveValue = viewModel.getBccGroupSource();
                if (liveValue != null) {
                    liveValue.set((ContactInfo) newValue);
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills an array of 45 views, using the id
     * table for slots 25–44 and the views' binding tags for the lower slots.
     */
    public ComposeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    /**
     * The 17 passed up is the number of observable slots (0–16) that onFieldChange handles. Each
     * array entry is cast to the view type the base class expects, so the slot numbers here must
     * agree with the id table and the layout.
     */
    public ComposeFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root,
                17

                , (ImageButton) bindings[24]
                , (RelativeLayout) bindings[20]
                , (ImageView) bindings[41]
                , (RecyclerView) bindings[14]
                , (ContactsCompletionView) bindings[5]
                , (WebView) bindings[13]
                , (ContactsCompletionView) bindings[4]
                , (ImageButton) bindings[8]
                , (ImageButton) bindings[11]
                , (ComposeView) bindings[44]
                , (ImageButton) bindings[42]
                , (TextView) bindings[1]
                , (View) bindings[36]
                , (ImageButton) bindings[22]
                , (FrameLayout) bindings[0]
                , (ConstraintLayout) bindings[28]
                , (ImageView) bindings[2]
                , (ImageView) bindings[19]
                , (ConstraintLayout) bindings[6]
                , (ImageButton) bindings[32]
                , (ConstraintLayout) bindings[31]
                , (TextView) bindings[7]
                , (View) bindings[17]
                , (View) bindings[18]
                , (View) bindings[38]
                , (View) bindings[39]
                , bindings[25] != null ? IncludedLayoutBinding.bind((View) bindings[25]) : null
                , (ConstraintLayout) bindings[26]
                , (ScrollView) bindings[30]
                , (View) bindings[33]
                , (ImageButton) bindings[23]
                , (FrameLayout) bindings[40]
                , (EditText) bindings[12]
                , (ImageButton) bindings[43]
                , (ConstraintLayout) bindings[9]
                , (ImageButton) bindings[35]
                , (ConstraintLayout) bindings[34]
                , (TextView) bindings[10]
                , (TextView) bindings[37]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (ContactsCompletionView) bindings[3]
                , (MaterialToolbar) bindings[27]
                , (TextView) bindings[29]
                , (ImageButton) bindings[21]
        );
        // Each tag served only to let mapBindings find its view. Clearing them leaves the views
        // without those markers once they are held in fields.
        this.fullScreenButton.setTag(null);
        this.contentLayout.setTag(null);
        this.attachmentsRecyclerView.setTag(null);
        this.toAddressesView.setTag(null);
        this.bodyWebView.setTag(null);
        this.ccAddressesView.setTag(null);
        this.infoBannerButton.setTag(null);
        this.noticeBannerButton.setTag(null);
        this.fromAddressText.setTag(null);
        this.reminderButton.setTag(null);
        this.rootLayout.setTag(null);
        this.fromAddressIcon.setTag(null);
        this.dropDownIcon.setTag(null);
        this.infoBannerLayout.setTag(null);
        this.infoBannerTextView.setTag(null);
        this.upperDivider.setTag(null);
        this.lowerDivider.setTag(null);
        this.signatureButton.setTag(null);
        this.subjectEditText.setTag(null);
        this.noticeBannerLayout.setTag(null);
        this.noticeBannerTextView.setTag(null);
        this.upperLabel.setTag(null);
        this.lowerLabel.setTag(null);
        this.bccAddressesView.setTag(null);
        this.trackButton.setTag(null);
        // Links root to this binding so the binding can be found again from the root view.
        setRootTag(root);
        // listeners
        mCallback2 = new ClickCallback(this, 2);
        mCallback3 = new ClickCallback(this, 3);
        mCallback1 = new ClickCallback(this, 1);
        // Sets only bit 18 and asks for a rebind; the first executeBindings then reads every model
        // value and installs all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        // Schedules executeBindings instead of running it at once, so several invalidations before
        // the next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (34 == variableId) {
            setViewModel((ComposerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ComposerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAttachments((DiffObservableList<UploadFileItem>) object, fieldId);
            case 1 :
                return onChangeSendingState((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeToList((ContactInfoList) object, fieldId);
            case 3 :
                return onChangeSignatureEnabled((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeReminder((ObservableField<FollowupReminder>) object, fieldId);
            case 5 :
                return onChangeTracking((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeBccGroup((ObservableField<ContactInfo>) object, fieldId);
            case 7 :
                return onChangeBccList((ContactInfoList) object, fieldId);
            case 8 :
                return onChangeSubject((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeTrackingEnabled((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeToGroup((ObservableField<ContactInfo>) object, fieldId);
            case 11 :
                return onChangeSuggestions((MutableLiveData<EmailAddress>) object, fieldId);
            case 12 :
                return onChangeCcGroup((ObservableField<ContactInfo>) object, fieldId);
            case 13 :
                return onChangeCcList((ContactInfoList) object, fieldId);
            case 14 :
                return onChangeFromAddress((ObservableField<String>) object, fieldId);
            case 15 :
                return onChangeDropdownOpen((ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole observable changed, and only that case marks the slot dirty; other
     * property ids are ignored. Each of these handlers sets bit 1<<slot, so slot 0 sets 0x1 and,
     * for example, slot 8 sets 0x100.
     */
    public final boolean onChangeAttachments(DiffObservableList<UploadFileItem> objAttachments, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds the LiveData returned by getShowFromPicker; bit 0x2 re-reads it and updates
     * fromAddressIcon's visibility.
     */
    public final boolean onChangeSendingState(androidx.lifecycle.LiveData<Boolean> objSendingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * executeBindings registers the list from getCcRecipients in slot 2, so bit 0x4 refills
     * ccAddressesView.
     */
    public final boolean onChangeToList(ContactInfoList objToList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds the observable from isTitanAiAvailable; bit 0x8 shows or hides signatureButton.
     */
    public final boolean onChangeSignatureEnabled(ObservableBoolean objSignatureEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds the follow-up reminder field; bit 0x10 swaps reminderButton's drawable.
     */
    public final boolean onChangeReminder(ObservableField<FollowupReminder> objReminder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds getTracking; bit 0x20 swaps trackButton's drawable.
     */
    public final boolean onChangeTracking(ObservableBoolean objTracking, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds bccGroupSource; bit 0x40 pushes the group into bccAddressesView.
     */
    public final boolean onChangeBccGroup(ObservableField<ContactInfo> objBccGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds getBccRecipients; bit 0x80 refills bccAddressesView.
     */
    public final boolean onChangeBccList(ContactInfoList objBccList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 holds the subject field; bit 0x100 rewrites subjectEditText.
     */
    public final boolean onChangeSubject(ObservableField<String> objSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * executeBindings registers getShowCcBcc in slot 9, so bit 0x200 toggles the Cc/Bcc rows,
     * dividers, labels and dropDownIcon's drawable together.
     */
    public final boolean onChangeTrackingEnabled(ObservableBoolean objTrackingEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 holds toGroupSource; bit 0x400 calls setContactGroup on toAddressesView.
     */
    public final boolean onChangeToGroup(ObservableField<ContactInfo> objToGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 holds the LiveData from getFromAddress; bit 0x800 rewrites fromAddressText.
     */
    public final boolean onChangeSuggestions(MutableLiveData<EmailAddress> objSuggestions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 holds ccGroupSource; bit 0x1000 updates ccAddressesView's group.
     */
    public final boolean onChangeCcGroup(ObservableField<ContactInfo> objCcGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * executeBindings registers the list from getToRecipients in slot 13, so bit 0x2000 refills
     * toAddressesView.
     */
    public final boolean onChangeCcList(ContactInfoList objCcList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 holds getBodyUrl; bit 0x4000 reloads bodyWebView.
     */
    public final boolean onChangeFromAddress(ObservableField<String> objFromAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 holds getShowSyncContactsBanner; bit 0x8000 shows or hides noticeBannerLayout.
     */
    public final boolean onChangeDropdownOpen(ObservableBoolean objDropdownOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 holds getShowImportContactsBanner; bit 0x10000 shows or hides infoBannerLayout.
     */
    public final boolean onChangeLoading(ObservableBoolean objLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and requests another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The model is read once into a local, so the whole pass uses one model even if
        // setViewModel runs meanwhile; that call sets bit 17 and causes its own pass.
        ComposerViewModel viewModel = this.viewModel;
        boolean composeFullScreen;
        boolean hasAttachments;
        boolean dropDownOpen;
        boolean infoBannerVisible;
        Drawable trackingDrawable;
        ContactInfo bccGroup;
        ContactInfoList bccList;
        Spannable infoBannerText;
        ContactInfo ccGroup;
        String bodyUrl;
        ContactInfoList ccList;
        DiffObservableList<UploadFileItem> attachments;
        Drawable reminderDrawable;
        Spannable noticeBannerText;
        Drawable dropDownDrawable;
        Boolean fromAddressIconVisible;
        boolean noticeBannerVisible;
        ContactInfo toGroup;
        ContactInfoList toList;
        String fromAddress;
        ItemBinding<UploadFileItem> folderState;
        String subject;
        boolean signatureEnabled;
        // 0x7ffff covers all 19 bits; with none set, the else branch below only fills in defaults.
        if ((dirtyFlags & 0x7ffffL) != 0L) {
            // Banner texts and the full-screen flag are not observables, so they are read again
            // only when the model is replaced or everything is invalidated. With no model the
            // full-screen button is hidden.
            if ((dirtyFlags & 0x60000L) != 0L && viewModel != null) {
                noticeBannerText = viewModel.getSyncContactsBannerText();
                infoBannerText = viewModel.getImportContactsBannerText();
                composeFullScreen = !viewModel.isSendingOrDiscarded();
            } else {
                composeFullScreen = false;
                noticeBannerText = null;
                infoBannerText = null;
            }
            // Example: a change inside the attachment list sets 0x1, which this 0x60001 mask
            // catches while masks such as 0x60004 do not, so only the attachment views are
            // refreshed.
            if ((dirtyFlags & 0x60001L) != 0L) {
                if (viewModel != null) {
                    attachments = viewModel.getAttachments();
                    folderState = viewModel.getAttachmentItemBinding();
                } else {
                    attachments = null;
                    folderState = null;
                }
                // Registering again on every read, even with null, drops the listener from any
                // earlier list, so a replaced or missing list no longer triggers passes.
                updateRegistration(0, attachments);
                // A list of two uploads gives true and shows the RecyclerView; an empty or null
                // list gives false and hides it.
                hasAttachments = attachments != null && attachments.size() > 0;
            } else {
                hasAttachments = false;
                attachments = null;
                folderState = null;
            }
            if ((dirtyFlags & 0x60002L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> fromAddressIconData;
                if (viewModel != null) {
                    fromAddressIconData = viewModel.getShowFromPicker();
                } else {
                    fromAddressIconData = null;
                }
                // A LiveData slot only delivers updates while the binding has a lifecycle owner;
                // until the LiveData holds a value, getValue returns null and that null goes to
                // the visibility adapter.
                updateLiveDataRegistration(1, fromAddressIconData);
                if (fromAddressIconData != null) {
                    fromAddressIconVisible = fromAddressIconData.getValue();
                } else {
                    fromAddressIconVisible = null;
                }
            } else {
                fromAddressIconVisible = null;
            }
            // Refilling the Cc view follows the Cc recipient list through slot 2, so edits to the
            // list made elsewhere also reach the view.
            if ((dirtyFlags & 0x60004L) != 0L) {
                if (viewModel != null) {
                    ccList = viewModel.getCcRecipients();
                } else {
                    ccList = null;
                }
                updateRegistration(2, ccList);
                if (ccList != null) {
                    List<? extends EmailAddress> recipients = ccList.getAddresses();
                }
            } else {
                ccList = null;
            }
            // With no model or no observable the signature button is treated as disabled and
            // hidden.
            if ((dirtyFlags & 0x60008L) != 0L) {
                ObservableBoolean signatureObservable;
                if (viewModel != null) {
                    signatureObservable = viewModel.isTitanAiAvailable();
                } else {
                    signatureObservable = null;
                }
                updateRegistration(3, signatureObservable);
                if (signatureObservable != null) {
                    signatureEnabled = signatureObservable.get();
                } else {
                    signatureEnabled = false;
                }
            } else {
                signatureEnabled = false;
            }
            // The reminder button counts as active only when the field exists and its value is
            // non-null.
            long reminderFlags = dirtyFlags & 0x60010L;
            if (reminderFlags != 0L) {
                ObservableField<FollowupReminder> reminder;
                if (viewModel != null) {
                    reminder = viewModel.getFollowupReminder();
                } else {
                    reminder = null;
                }
                updateRegistration(4, reminder);
                boolean hasReminder;
                // Example: a FollowupReminder stored in the field gives hasReminder true and the
                // active_reminder_with_bg icon; an empty field or no model gives
                // inactive_reminder.
                if ((reminder != null ? reminder.get() : null) != null) {
                    hasReminder = true;
                } else {
                    hasReminder = false;
                }
                if (reminderFlags != 0L) {
                    dirtyFlags |= hasReminder ? 16777216L : 8388608L;
                }
                // The drawable is loaded with the button's own context, so it resolves against the
                // theme that applies to that view.
                reminderDrawable = AppCompatResources.getDrawable(reminderButton.getContext(),
                        hasReminder ? R.drawable.active_reminder_with_bg : R.drawable.inactive_reminder);
            } else {
                reminderDrawable = null;
            }
            // Chooses tracking_enabled or tracking_disabled from the tracking flag, which is
            // treated as false when no model is set.
            long trackingFlags = dirtyFlags & 0x60020L;
            if (trackingFlags != 0L) {
                ObservableBoolean trackingObservable;
                if (viewModel != null) {
                    trackingObservable = viewModel.getTracking();
                } else {
                    trackingObservable = null;
                }
                updateRegistration(5, trackingObservable);
                boolean tracking;
                if (trackingObservable != null) {
                    tracking = trackingObservable.get();
                } else {
                    tracking = false;
                }
                if (trackingFlags != 0L) {
                    dirtyFlags |= tracking ? 1048576L : 524288L;
                }
                trackingDrawable = AppCompatResources.getDrawable(trackButton.getContext(),
                        tracking ? R.drawable.tracking_enabled : R.drawable.tracking_disabled);
            } else {
                trackingDrawable = null;
            }
            // A null group clears the Bcc view's group when it is applied below.
            if ((dirtyFlags & 0x60040L) != 0L) {
                ObservableField<ContactInfo> bccGroupValue;
                if (viewModel != null) {
                    bccGroupValue = viewModel.getBccGroupSource();
                } else {
                    bccGroupValue = null;
                }
                updateRegistration(6, bccGroupValue);
                if (bccGroupValue != null) {
                    bccGroup = bccGroupValue.get();
                } else {
                    bccGroup = null;
                }
            } else {
                bccGroup = null;
            }
            if ((dirtyFlags & 0x60080L) != 0L) {
                if (viewModel != null) {
                    bccList = viewModel.getBccRecipients();
                } else {
                    bccList = null;
                }
                updateRegistration(7, bccList);
                if (bccList != null) {
                    List<? extends EmailAddress> recipients = bccList.getAddresses();
                }
            } else {
                bccList = null;
            }
            // A null subject, such as when no model is set, reaches setText, which leaves an
            // already empty field as it is.
            if ((dirtyFlags & 0x60100L) != 0L) {
                ObservableField<String> subjectValue;
                if (viewModel != null) {
                    subjectValue = viewModel.getSubject();
                } else {
                    subjectValue = null;
                }
                updateRegistration(8, subjectValue);
                if (subjectValue != null) {
                    subject = subjectValue.get();
                } else {
                    subject = null;
                }
            } else {
                subject = null;
            }
            // One boolean drives seven views. Example: getShowCcBcc true shows the Cc and Bcc rows
            // and sets dropdown_inverted; false hides them and sets dropdown_content.
            long dropDownFlags = dirtyFlags & 0x60200L;
            if (dropDownFlags != 0L) {
                ObservableBoolean dropDownObservable;
                if (viewModel != null) {
                    dropDownObservable = viewModel.getShowCcBcc();
                } else {
                    dropDownObservable = null;
                }
                updateRegistration(9, dropDownObservable);
                if (dropDownObservable != null) {
                    dropDownOpen = dropDownObservable.get();
                } else {
                    dropDownOpen = false;
                }
                if (dropDownFlags != 0L) {
                    dirtyFlags |= dropDownOpen ? 4194304L : 2097152L;
                }
                dropDownDrawable = AppCompatResources.getDrawable(dropDownIcon.getContext(),
                        dropDownOpen ? R.drawable.dropdown_inverted : R.drawable.dropdown_content);
            } else {
                dropDownOpen = false;
                dropDownDrawable = null;
            }
            // Feeds toAddressesView.setContactGroup; a null group comes from either no model or an
            // empty field.
            if ((dirtyFlags & 0x60400L) != 0L) {
                ObservableField<ContactInfo> toGroupValue;
                if (viewModel != null) {
                    toGroupValue = viewModel.getToGroupSource();
                } else {
                    toGroupValue = null;
                }
                updateRegistration(10, toGroupValue);
                if (toGroupValue != null) {
                    toGroup = toGroupValue.get();
                } else {
                    toGroup = null;
                }
            } else {
                toGroup = null;
            }
            // Only the email string is shown; a LiveData that holds no value yet leaves
            // fromAddressText empty.
            if ((dirtyFlags & 0x60800L) != 0L) {
                androidx.lifecycle.LiveData fromRecipientData;
                if (viewModel != null) {
                    fromRecipientData = viewModel.getFromAddress();
                } else {
                    fromRecipientData = null;
                }
                updateLiveDataRegistration(11, fromRecipientData);
                EmailAddress fromRecipient;
                if (fromRecipientData != null) {
                    fromRecipient = (EmailAddress) fromRecipientData.getValue();
                } else {
                    fromRecipient = null;
                }
                if (fromRecipient != null) {
                    fromAddress = fromRecipient.getEmail();
                } else {
                    fromAddress = null;
                }
            } else {
                fromAddress = null;
            }
            // Slot 12's mask is 0x61000, so only Cc group changes, model swaps and full refreshes
            // reach ccAddressesView.setContactGroup.
            if ((dirtyFlags & 0x61000L) != 0L) {
                ObservableField<ContactInfo> ccGroupValue;
                if (viewModel != null) {
                    ccGroupValue = viewModel.getCcGroupSource();
                } else {
                    ccGroupValue = null;
                }
                updateRegistration(12, ccGroupValue);
                if (ccGroupValue != null) {
                    ccGroup = ccGroupValue.get();
                } else {
                    ccGroup = null;
                }
            } else {
                ccGroup = null;
            }
            // Tracks the To recipient list in slot 13, which refills toAddressesView when the list
            // changes.
            if ((dirtyFlags & 0x62000L) != 0L) {
                if (viewModel != null) {
                    toList = viewModel.getToRecipients();
                } else {
                    toList = null;
                }
                updateRegistration(13, toList);
                if (toList != null) {
                    List<? extends EmailAddress> recipients = toList.getAddresses();
                }
            } else {
                toList = null;
            }
            // The URL is loaded into the WebView only when it or the model changes, not on other
            // passes.
            if ((dirtyFlags & 0x64000L) != 0L) {
                ObservableField<String> bodyUrlValue;
                if (viewModel != null) {
                    bodyUrlValue = viewModel.getBodyUrl();
                } else {
                    bodyUrlValue = null;
                }
                updateRegistration(14, bodyUrlValue);
                if (bodyUrlValue != null) {
                    bodyUrl = bodyUrlValue.get();
                } else {
                    bodyUrl = null;
                }
            } else {
                bodyUrl = null;
            }
            // Hidden when the model or its observable is missing.
            if ((dirtyFlags & 0x68000L) != 0L) {
                ObservableBoolean noticeBannerObservable;
                if (viewModel != null) {
                    noticeBannerObservable = viewModel.getShowSyncContactsBanner();
                } else {
                    noticeBannerObservable = null;
                }
                updateRegistration(15, noticeBannerObservable);
                if (noticeBannerObservable != null) {
                    noticeBannerVisible = noticeBannerObservable.get();
                } else {
                    noticeBannerVisible = false;
                }
            } else {
                noticeBannerVisible = false;
            }
            // Mask 0x70000 pairs slot 16 with the model and full-refresh bits.
            if ((dirtyFlags & 0x70000L) != 0L) {
                ObservableBoolean infoBannerObservable;
                if (viewModel != null) {
                    infoBannerObservable = viewModel.getShowImportContactsBanner();
                } else {
                    infoBannerObservable = null;
                }
                updateRegistration(16, infoBannerObservable);
                if (infoBannerObservable != null) {
                    infoBannerVisible = infoBannerObservable.get();
                } else {
                    infoBannerVisible = false;
                }
            } else {
                infoBannerVisible = false;
            }
        } else {
            // These defaults are never written to a view: every write below is guarded by a mask
            // that is also zero here.
            bodyUrl = null;
            toGroup = null;
            ccGroup = null;
            fromAddress = null;
            subject = null;
            dropDownDrawable = null;
            noticeBannerText = null;
            toList = null;
            fromAddressIconVisible = null;
            signatureEnabled = false;
            infoBannerText = null;
            ccList = null;
            reminderDrawable = null;
            noticeBannerVisible = false;
            composeFullScreen = false;
            hasAttachments = false;
            infoBannerVisible = false;
            dropDownOpen = false;
            folderState = null;
            attachments = null;
            trackingDrawable = null;
            bccGroup = null;
            bccList = null;
        }
        // The banner texts and full-screen button change only with the model, matching the mask
        // used when they were read.
        if ((dirtyFlags & 0x60000L) != 0L) {
            ViewBindingAdaptersKt.setVisibleOrGone(this.fullScreenButton, composeFullScreen);
            TextViewBindingAdapter.setText(this.infoBannerTextView, infoBannerText);
            TextViewBindingAdapter.setText(this.noticeBannerTextView, noticeBannerText);
        }
        if ((dirtyFlags & 0x60001L) != 0L) {
            ViewBindingAdaptersKt.setVisibleOrGone(this.attachmentsRecyclerView, hasAttachments);
            // The adapter gets both the item layout binding and the list; the three nulls leave
            // optional adapter hooks unset.
            BindingRecyclerViewAdapters.setAdapter(this.attachmentsRecyclerView, folderState, attachments, null, null, null);
        }
        if ((dirtyFlags & 0x60200L) != 0L) {
            ViewBindingAdaptersKt.setVisibleOrGone(this.ccAddressesView, dropDownOpen);
            ViewBindingAdaptersKt.setVisibleOrGone(this.bccAddressesView, dropDownOpen);
            ImageViewBindingAdapter.setImageDrawable(this.dropDownIcon, dropDownDrawable);
            ViewBindingAdaptersKt.setVisibleOrGone(this.upperDivider, dropDownOpen);
            ViewBindingAdaptersKt.setVisibleOrGone(this.lowerDivider, dropDownOpen);
            ViewBindingAdaptersKt.setVisibleOrGone(this.upperLabel, dropDownOpen);
            ViewBindingAdaptersKt.setVisibleOrGone(this.lowerLabel, dropDownOpen);
        }
        // Pushes the To list into the view; the view's own edits return through
        // toAddressesChanged.
        if ((dirtyFlags & 0x62000L) != 0L) {
            ViewBindingAdaptersKt.addressArray(this.toAddressesView, toList);
        }
        // Runs only on a full refresh (bit 18), not on a model swap, because the listeners and
        // callbacks look up this.viewModel each time they fire and so follow a new model without
        // being reinstalled.
        if ((dirtyFlags & 0x40000L) != 0L) {
            ViewBindingAdaptersKt.setTextChangedListener(this.toAddressesView, toAddressesChanged);
            ViewBindingAdaptersKt.setContactGroupListener(this.toAddressesView, toGroupChanged);
            // Each recipient view gets the same MAIL_COMPOSE flow type along with its two two-way
            // listeners.
            ViewBindingAdaptersKt.setFlowType(this.toAddressesView, ContentType.MAIL_COMPOSE);
            ViewBindingAdaptersKt.setTextChangedListener(this.ccAddressesView, ccAddressesChanged);
            ViewBindingAdaptersKt.setContactGroupListener(this.ccAddressesView, ccGroupChanged);
            ViewBindingAdaptersKt.setFlowType(this.ccAddressesView, ContentType.MAIL_COMPOSE);

            this.infoBannerButton.setOnClickListener(mCallback1);
            this.noticeBannerButton.setOnClickListener(mCallback2);
            this.dropDownIcon.setOnClickListener(mCallback3);
            // Only the last argument is used: subjectChanged runs on each text change, and the
            // three nulls leave the before, on and after hooks empty.
            TextViewBindingAdapter.setTextWatcher(this.subjectEditText, null, null, null, subjectChanged);
            ViewBindingAdaptersKt.setTextChangedListener(this.bccAddressesView, bccAddressesChanged);
            ViewBindingAdaptersKt.setContactGroupListener(this.bccAddressesView, bccGroupChanged);
            ViewBindingAdaptersKt.setFlowType(this.bccAddressesView, ContentType.MAIL_COMPOSE);
        }
        if ((dirtyFlags & 0x60400L) != 0L) {
            // Group writes run after the listener block in a full refresh, so the views already
            // carry their listeners when the first values arrive.
            this.toAddressesView.setContactGroup(toGroup);
        }
        if ((dirtyFlags & 0x64000L) != 0L) {
            ViewBindingAdaptersKt.loadUrl(this.bodyWebView, bodyUrl);
        }
        if ((dirtyFlags & 0x60004L) != 0L) {
            // Mask 0x60004 pairs the Cc view with slot 2, where the Cc recipient list is
            // registered.
            ViewBindingAdaptersKt.addressArray(this.ccAddressesView, ccList);
        }
        if ((dirtyFlags & 0x61000L) != 0L) {
            this.ccAddressesView.setContactGroup(ccGroup);
        }
        if ((dirtyFlags & 0x60800L) != 0L) {
            // fromAddress is the plain email from the LiveData value, or null.
            TextViewBindingAdapter.setText(this.fromAddressText, fromAddress);
        }
        if ((dirtyFlags & 0x60010L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.reminderButton, reminderDrawable);
        }
        if ((dirtyFlags & 0x60002L) != 0L) {
            // fromAddressIconVisible is a Boolean that can be null when the LiveData has no value.
            ViewBindingAdaptersKt.setVisibleOrGone(this.fromAddressIcon, fromAddressIconVisible);
        }
        if ((dirtyFlags & 0x70000L) != 0L) {
            ViewBindingAdaptersKt.setVisibleOrGone(this.infoBannerLayout, infoBannerVisible);
        }
        if ((dirtyFlags & 0x60008L) != 0L) {
            // Shows the signature button only while the observable from isTitanAiAvailable reads
            // true.
            ViewBindingAdaptersKt.setVisibleOrGone(this.signatureButton, signatureEnabled);
        }
        if ((dirtyFlags & 0x60100L) != 0L) {
            // Model-to-view half of the subject binding; the other half is subjectChanged.
            TextViewBindingAdapter.setText(this.subjectEditText, subject);
        }
        if ((dirtyFlags & 0x68000L) != 0L) {
            // Visibility of the sync-contacts banner follows slot 15.
            ViewBindingAdaptersKt.setVisibleOrGone(this.noticeBannerLayout, noticeBannerVisible);
        }
        if ((dirtyFlags & 0x60080L) != 0L) {
            // Refills the Bcc view from the list in slot 7.
            ViewBindingAdaptersKt.addressArray(this.bccAddressesView, bccList);
        }
        if ((dirtyFlags & 0x60040L) != 0L) {
            this.bccAddressesView.setContactGroup(bccGroup);
        }
        if ((dirtyFlags & 0x60020L) != 0L) {
            // trackingDrawable was chosen from the tracking flag when slot 5 or the model changed.
            ImageViewBindingAdapter.setImageDrawable(this.trackButton, trackingDrawable);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Tapping infoBannerButton dismisses the import-contacts banner.
            case 1: {
                ComposerViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if (viewModelJavaLangObjectNull) {
                    viewModel.dismissImportContactsBanner();
                }
                break;
            }
            // Tapping noticeBannerButton dismisses the sync-contacts banner.
            case 2: {
                ComposerViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if (viewModelJavaLangObjectNull) {
                    viewModel.dismissSyncContactsBanner();
                }
                break;
            }
            // Tapping dropDownIcon calls toggleCcBcc; the Cc/Bcc rows then follow getShowCcBcc
            // through slot 9.
            case 3: {
                ComposerViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleCcBcc();
                }
                break;
            }
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.attachments
        flag 1 (0x2L): viewModel.fromAddressIconVisible
        flag 2 (0x4L): viewModel.ccList
        flag 3 (0x8L): viewModel.signatureEnabled
        flag 4 (0x10L): viewModel.reminder
        flag 5 (0x20L): viewModel.tracking
        flag 6 (0x40L): viewModel.bccGroup
        flag 7 (0x80L): viewModel.bccList
        flag 8 (0x100L): viewModel.subject
        flag 9 (0x200L): viewModel.dropDownOpen
        flag 10 (0x400L): viewModel.toGroup
        flag 11 (0x800L): viewModel.fromRecipient
        flag 12 (0x1000L): viewModel.ccGroup
        flag 13 (0x2000L): viewModel.toList
        flag 14 (0x4000L): viewModel.bodyUrl
        flag 15 (0x8000L): viewModel.noticeBannerVisible
        flag 16 (0x10000L): viewModel.infoBannerVisible
        flag 17 (0x20000L): viewModel
        flag 18 (0x40000L): null
    flag mapping end*/
}
