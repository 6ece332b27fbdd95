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

/**
 * Binding for message_item_view. View fields are set once in the constructor. The three view-model
 * slots are set later through the abstract bind methods.
 */
public abstract class MessageItemViewBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView senderView;
    public final TextView dateView;
    public final TextView timeView;
    public final TextView previewView;
    public final TextView subjectView;
    public final TextView labelView;
    public final TextView countView;
    public final ImageView starIcon;
    public final ImageView flagIcon;
    public final TextView snippetView;
    public final ImageView chevronIcon;
    public final Barrier barrier;
    public final MaterialButton actionButton;
    public final ImageView moreIcon;
    public final FrameLayout containerLayout;
    public final ImageView avatarImage;
    public final ExtraLayoutBinding extraView;
    public final TextView dueDateView;
    public final TextView statusView;
    public final TextView sizeView;
    public final TextView folderView;
    public final WebView webView;
    public final ConstraintLayout rowLayout;
    public final IncludedLayoutBinding attachmentsView;
    public final IncludedLayoutBinding footerView;
    public final IncludedLayoutBinding menuView;
    /**
     * Null until assigned. Only slot A has a getter here.
     */
    public MessageItemViewModel viewModelA;
    public FollowUpReminderViewModel viewModelB;
    public ReadReceiptViewModel viewModelC;

    /**
     * Parameter order differs from field order. For example, includedLayout (fifth) becomes
     * attachmentsView, constraintLayout becomes rowLayout, includedLayout2 becomes footerView, and
     * includedLayout3 becomes menuView. Callers pass views by position, so reordering parameters
     * silently swaps views.
     */
    public MessageItemViewBinding(Object obj, View view, int i, ImageView imageView, RecyclerView recyclerView, TextView textView, TextView textView2, IncludedLayoutBinding includedLayout, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, ImageView imageView2, ImageView imageView3, TextView textView10, ConstraintLayout constraintLayout, ImageView imageView4, Barrier barrier, MaterialButton materialButton, ImageView imageView5, FrameLayout frameLayout, ImageView imageView6, ExtraLayoutBinding extraLayout, IncludedLayoutBinding includedLayout2, TextView textView11, TextView textView12, TextView textView13, TextView textView14, IncludedLayoutBinding includedLayout3, WebView webView) {
        super(obj, view, i);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.attachmentsView = includedLayout;
        this.senderView = textView3;
        this.dateView = textView4;
        this.timeView = textView5;
        this.previewView = textView6;
        this.subjectView = textView7;
        this.labelView = textView8;
        this.countView = textView9;
        this.starIcon = imageView2;
        this.flagIcon = imageView3;
        this.snippetView = textView10;
        this.rowLayout = constraintLayout;
        this.chevronIcon = imageView4;
        this.barrier = barrier;
        this.actionButton = materialButton;
        this.moreIcon = imageView5;
        this.containerLayout = frameLayout;
        this.avatarImage = imageView6;
        this.extraView = extraLayout;
        this.footerView = includedLayout2;
        this.dueDateView = textView11;
        this.statusView = textView12;
        this.sizeView = textView13;
        this.folderView = textView14;
        this.menuView = includedLayout3;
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
