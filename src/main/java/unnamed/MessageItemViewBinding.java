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

/**
 * Binding for message_item_view. View fields are set once in the constructor. The three view-model
 * slots are set later through the abstract bind methods.
 */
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
    public final ScanStatusLayoutBinding scanStatusLayout;
    public final TextView detailsTextView;
    public final TextView draftText;
    public final TextView eventTitle;
    public final TextView subtitleView;
    public final WebView webView;
    public final ConstraintLayout rowLayout;
    public final ViewStubProxy calendarInviteStub;
    public final ViewStubProxy scheduledStub;
    public final ViewStubProxy warningBannerStub;
    /**
     * Null until assigned. Only slot A has a getter here.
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
    public MessageItemViewBinding(Object obj, View view, int i, ImageView imageView, RecyclerView recyclerView, TextView textView, TextView textView2, ViewStubProxy includedLayout, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, ImageView imageView2, ImageView imageView3, TextView textView10, ConstraintLayout constraintLayout, ImageView imageView4, Barrier barrier, MaterialButton materialButton, ImageView imageView5, FrameLayout frameLayout, ImageView imageView6, ScanStatusLayoutBinding extraLayout, ViewStubProxy includedLayout2, TextView textView11, TextView textView12, TextView textView13, TextView textView14, ViewStubProxy includedLayout3, WebView webView) {
        super(obj, view, i);
        this.eventIcon = imageView;
        this.folderList = recyclerView;
        this.descriptionText = textView;
        this.titleText = textView2;
        this.calendarInviteStub = includedLayout;
        this.attendeeText = textView3;
        this.timeText = textView4;
        this.detailText = textView5;
        this.organizerText = textView6;
        this.scanTitleText = textView7;
        this.scanSubtitleText = textView8;
        this.warningText = textView9;
        this.editButton = imageView2;
        this.reminderIcon = imageView3;
        this.divider = textView10;
        this.rowLayout = constraintLayout;
        this.avatarImage = imageView4;
        this.barrier = barrier;
        this.ownerIcon = materialButton;
        this.chevronIcon = imageView5;
        this.containerLayout = frameLayout;
        this.detailsButton = imageView6;
        this.scanStatusLayout = extraLayout;
        this.scheduledStub = includedLayout2;
        this.detailsTextView = textView11;
        this.draftText = textView12;
        this.eventTitle = textView13;
        this.subtitleView = textView14;
        this.warningBannerStub = includedLayout3;
        this.webView = webView;
    }

    /**
     * Uses the default binding component.
     */
    public static MessageItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets the caller choose the component. The cast fails if the inflated layout's binding is not
     * a MessageItemViewBinding.
     */
    @Deprecated
    public static MessageItemViewBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        return (MessageItemViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.message_item_view, parent, attachToParent, component);
    }

    public MessageItemViewModel getViewModelA() {
        return this.viewModelA;
    }

    /**
     * Subclasses attach the follow-up reminder model to the layout.
     */
    public abstract void bindViewModelB(FollowUpReminderViewModel viewModel);

    /**
     * Subclasses attach the extras model to the layout.
     */
    public abstract void bindViewModelC(ReadReceiptViewModel viewModelC);

    /**
     * Subclasses attach the main item model to the layout.
     */
    public abstract void bindViewModelA(MessageItemViewModel viewModelA);
}
