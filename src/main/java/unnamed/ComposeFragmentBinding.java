/*
 * Holds typed references to the composer layout's views and a ComposerViewModel for the composer
 * screen. Every view arrives through the protected constructor and is kept in a public final
 * field, so screen code reads the views directly. The view model is given through the abstract
 * setViewModel, which ComposeFragmentBindingImpl, the concrete class built by inflate, must
 * implement. inflate is the entry point: it inflates composer_activity and wraps the root in that
 * implementation, returned as this base type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import email.titan.app.R;
import to.go.bratanix.contacts.ContactsCompletionView;

/**
 * Base of ComposeFragmentBindingImpl, the binding of composer_activity.xml: the composer with its
 * from, to, cc and bcc fields, subject, body web view, attachments, banners, bottom actions and
 * full-screen compose view, and the ComposerViewModel.
 */
public abstract class ComposeFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton fullScreenButton;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final ImageView attachmentButton;
    @NonNull
    public final RecyclerView attachmentsRecyclerView;
    /**
     * The To, Cc and Bcc fields share the ContactsCompletionView type, so code written for one
     * recipient field can take any of the three.
     */
    @NonNull
    public final ContactsCompletionView toAddressesView;
    /**
     * The body is a WebView, not an EditText like subjectEditText.
     */
    @NonNull
    public final WebView bodyWebView;
    @NonNull
    public final ContactsCompletionView ccAddressesView;
    @NonNull
    public final ImageButton infoBannerButton;
    @NonNull
    public final ImageButton noticeBannerButton;
    /**
     * A ComposeView hosts Jetpack Compose content inside this view-based layout. Keeping it typed
     * lets the screen set Compose content on it directly.
     */
    @NonNull
    public final ComposeView composableFullScreen;
    @NonNull
    public final ImageButton emailTemplate;
    @NonNull
    public final TextView fromAddressText;
    @NonNull
    public final View emptyView;
    @NonNull
    public final ImageButton reminderButton;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ConstraintLayout fromAddressContainer;
    @NonNull
    public final ImageView fromAddressIcon;
    @NonNull
    public final ImageView dropDownIcon;
    @NonNull
    public final ConstraintLayout infoBannerLayout;
    @NonNull
    public final ImageButton importContactsImageButton;
    @NonNull
    public final ConstraintLayout importContactsLayout;
    @NonNull
    public final TextView infoBannerTextView;
    @NonNull
    public final View upperDivider;
    @NonNull
    public final View lowerDivider;
    @NonNull
    public final View include3;
    /**
     * include3 and include4 are held as plain Views. include5 is a typed IncludedLayoutBinding,
     * whose own fields reach the views inside that included layout.
     */
    @NonNull
    public final View include4;
    @NonNull
    public final IncludedLayoutBinding include5;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ScrollView scrollview;
    @NonNull
    public final View separatorView;
    @NonNull
    public final ImageButton signatureButton;
    @NonNull
    public final FrameLayout snackbarContainer;
    @NonNull
    public final EditText subjectEditText;
    @NonNull
    public final ImageButton switchSignature;
    @NonNull
    public final ConstraintLayout noticeBannerLayout;
    @NonNull
    public final ImageButton syncContactsImageButton;
    @NonNull
    public final ConstraintLayout syncContactsLayout;
    @NonNull
    public final TextView noticeBannerTextView;
    @NonNull
    public final TextView textView15;
    @NonNull
    public final TextView upperLabel;
    @NonNull
    public final TextView lowerLabel;
    @NonNull
    public final ContactsCompletionView bccAddressesView;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final ImageButton trackButton;
    /**
     * Protected so the implementation class can read it. It stays null until a subclass assigns it
     * and is declared nullable, so readers must handle null.
     */
    @Nullable
    protected ComposerViewModel viewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
     * implementation will watch. The remaining parameters are the views, in the same order as the
     * field assignments below.
     */
    protected ComposeFragmentBinding(Object bindingComponent, View root, int localFieldCount
            , ImageButton fullScreenButton
            , RelativeLayout contentLayout
            , ImageView attachmentButton
            , RecyclerView attachmentsRecyclerView
            , ContactsCompletionView toAddressesView
            , WebView bodyWebView
            , ContactsCompletionView ccAddressesView
            , ImageButton infoBannerButton
            , ImageButton noticeBannerButton
            , ComposeView composableFullScreen
            , ImageButton emailTemplate
            , TextView fromAddressText
            , View emptyView
            , ImageButton reminderButton
            , FrameLayout rootLayout
            , ConstraintLayout fromAddressContainer
            , ImageView fromAddressIcon
            , ImageView dropDownIcon
            , ConstraintLayout infoBannerLayout
            , ImageButton importContactsImageButton
            , ConstraintLayout importContactsLayout
            , TextView infoBannerTextView
            , View upperDivider
            , View lowerDivider
            , View include3
            , View include4
            , IncludedLayoutBinding include5
            , ConstraintLayout rootView
            , ScrollView scrollview
            , View separatorView
            , ImageButton signatureButton
            , FrameLayout snackbarContainer
            , EditText subjectEditText
            , ImageButton switchSignature
            , ConstraintLayout noticeBannerLayout
            , ImageButton syncContactsImageButton
            , ConstraintLayout syncContactsLayout
            , TextView noticeBannerTextView
            , TextView textView15
            , TextView upperLabel
            , TextView lowerLabel
            , ContactsCompletionView bccAddressesView
            , MaterialToolbar toolbar
            , TextView toolbarTitle
            , ImageButton trackButton
            ) {
        super(bindingComponent, root, localFieldCount);
        // Assignment follows parameter order. Ten parameters are ImageButtons and seven are
        // TextViews, so swapping two same-typed arguments at the call site still compiles but
        // binds the wrong view.
        this.fullScreenButton = fullScreenButton;
        this.contentLayout = contentLayout;
        this.attachmentButton = attachmentButton;
        this.attachmentsRecyclerView = attachmentsRecyclerView;
        this.toAddressesView = toAddressesView;
        this.bodyWebView = bodyWebView;
        this.ccAddressesView = ccAddressesView;
        this.infoBannerButton = infoBannerButton;
        this.noticeBannerButton = noticeBannerButton;
        this.composableFullScreen = composableFullScreen;
        this.emailTemplate = emailTemplate;
        this.fromAddressText = fromAddressText;
        this.emptyView = emptyView;
        this.reminderButton = reminderButton;
        this.rootLayout = rootLayout;
        this.fromAddressContainer = fromAddressContainer;
        this.fromAddressIcon = fromAddressIcon;
        this.dropDownIcon = dropDownIcon;
        this.infoBannerLayout = infoBannerLayout;
        this.importContactsImageButton = importContactsImageButton;
        this.importContactsLayout = importContactsLayout;
        this.infoBannerTextView = infoBannerTextView;
        this.upperDivider = upperDivider;
        this.lowerDivider = lowerDivider;
        this.include3 = include3;
        this.include4 = include4;
        this.include5 = include5;
        this.rootView = rootView;
        this.scrollview = scrollview;
        this.separatorView = separatorView;
        this.signatureButton = signatureButton;
        this.snackbarContainer = snackbarContainer;
        this.subjectEditText = subjectEditText;
        this.switchSignature = switchSignature;
        this.noticeBannerLayout = noticeBannerLayout;
        this.syncContactsImageButton = syncContactsImageButton;
        this.syncContactsLayout = syncContactsLayout;
        this.noticeBannerTextView = noticeBannerTextView;
        this.textView15 = textView15;
        this.upperLabel = upperLabel;
        this.lowerLabel = lowerLabel;
        this.bccAddressesView = bccAddressesView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.trackButton = trackButton;
    }

    /**
     * Abstract, so each concrete binding decides how the view model reaches the views. The
     * annotation allows null.
     */
    public abstract void setViewModel(@Nullable ComposerViewModel viewModel);

    @NonNull
    public static ComposeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent without attaching, so the root's layout params are resolved
        // for that parent. The view is added only afterwards, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.composer_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The concrete class is always ComposeFragmentBindingImpl with the default
        // DataBindingComponent, while callers see only the base type.
        return new ComposeFragmentBindingImpl(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ComposeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have nothing to resolve against and are
        // not applied.
        return inflate(inflater, null, false);
    }
}
