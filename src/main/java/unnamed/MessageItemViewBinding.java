/*
 * Abstract data-binding base for a message row layout. It keeps the row's views, three
 * ViewStubProxy stubs and an included ScanStatusLayoutBinding, plus slots for three view models
 * that subclasses bind through the abstract methods. inflate uses the default binding component to
 * inflate the message_item_view layout and casts the resulting binding to this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import email.titan.app.R;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewStubProxy;

public abstract class MessageItemViewBinding extends ViewDataBinding {

    public final ImageView eventIcon;
    public final RecyclerView folderList;
    public final TextView descriptionText;
    public final TextView titleText;
    public final TextView attendeeText;
    public final TextView timeText;
    public final TextView detailText;
    public final TextView organizerText;
    public final TextView scanTitleText;
    public final TextView scanSubtitleText;
    public final TextView warningText;
    public final ImageView editButton;
    public final ImageView reminderIcon;
    public final TextView divider;
    public final ImageView avatarImage;
    public final Barrier barrier;
    public final MaterialButton ownerIcon;
    public final ImageView chevronIcon;
    public final FrameLayout containerLayout;
    public final ImageView detailsButton;
    /**
     * A nested binding for an included layout rather than a single view, so its own views are
     * reached through it.
     */
    public final ScanStatusLayoutBinding scanStatusLayout;
    public final TextView detailsTextView;
    public final TextView draftText;
    public final TextView eventTitle;
    public final TextView subtitleView;
    public final WebView webView;
    public final ConstraintLayout rowLayout;
    /**
     * Stub proxies stand for views that are inflated only when the stub is; until then, the proxy
     * holds no inflated binding.
     */
    public final ViewStubProxy calendarInviteStub;
    public final ViewStubProxy scheduledStub;
    public final ViewStubProxy warningBannerStub;
    /**
     * View-model slots are plain mutable fields; only viewModelA has a getter here, while
     * viewModelB and viewModelC are read directly.
     */
    public MessageItemViewModel viewModelA;
    public FollowUpReminderViewModel viewModelB;
    public ReadReceiptViewModel viewModelC;

    /**
     * Parameter order differs from field order. For example, includedLayout (fifth) becomes
     * calendarInviteStub, constraintLayout becomes rowLayout, includedLayout2 becomes scheduledStub, and
     * includedLayout3 becomes warningBannerStub. Callers pass views by position, so reordering parameters
     * silently swaps views.
     */
    public MessageItemViewBinding(Object bindingComponent, View root, int localFieldCount, ImageView eventIcon, RecyclerView folderList, TextView descriptionText, TextView titleText, ViewStubProxy calendarInviteStub, TextView attendeeText, TextView timeText, TextView detailText, TextView organizerText, TextView scanTitleText, TextView scanSubtitleText, TextView warningText, ImageView editButton, ImageView reminderIcon, TextView divider, ConstraintLayout rowLayout, ImageView avatarImage, Barrier barrier, MaterialButton ownerIcon, ImageView chevronIcon, FrameLayout containerLayout, ImageView detailsButton, ScanStatusLayoutBinding scanStatusLayout, ViewStubProxy scheduledStub, TextView detailsTextView, TextView draftText, TextView eventTitle, TextView subtitleView, ViewStubProxy warningBannerStub, WebView webView) {
        // The superclass receives the binding component, the root view and the count of local
        // fields the binding tracks; every other argument is only stored.
        super(bindingComponent, root, localFieldCount);
        this.eventIcon = eventIcon;
        this.folderList = folderList;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.calendarInviteStub = calendarInviteStub;
        this.attendeeText = attendeeText;
        this.timeText = timeText;
        this.detailText = detailText;
        this.organizerText = organizerText;
        this.scanTitleText = scanTitleText;
        this.scanSubtitleText = scanSubtitleText;
        this.warningText = warningText;
        this.editButton = editButton;
        this.reminderIcon = reminderIcon;
        this.divider = divider;
        this.rowLayout = rowLayout;
        this.avatarImage = avatarImage;
        this.barrier = barrier;
        this.ownerIcon = ownerIcon;
        this.chevronIcon = chevronIcon;
        this.containerLayout = containerLayout;
        this.detailsButton = detailsButton;
        this.scanStatusLayout = scanStatusLayout;
        this.scheduledStub = scheduledStub;
        this.detailsTextView = detailsTextView;
        this.draftText = draftText;
        this.eventTitle = eventTitle;
        this.subtitleView = subtitleView;
        this.warningBannerStub = warningBannerStub;
        this.webView = webView;
    }

    /**
     * Same as inflateWithComponent, using the component that DataBindingUtil reports as the
     * default.
     */
    public static MessageItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageItemViewBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        return (MessageItemViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.message_item_view, parent, attachToParent, component);
    }

    public MessageItemViewModel getViewModelA() {
        return this.viewModelA;
    }

    public abstract void bindViewModelB(FollowUpReminderViewModel viewModel);

    public abstract void bindViewModelC(ReadReceiptViewModel viewModelC);

    /**
     * The three bind methods each take one model and are left to a subclass; nothing here stores
     * the models, so the fields change only as a subclass decides.
     */
    public abstract void bindViewModelA(MessageItemViewModel viewModelA);
}
