/*
 * Abstract base of the binding for threads_fragment: it holds final references to the nineteen
 * views and included-layout bindings of that layout, plus two layout variables, a
 * ThreadListViewModel and a LifecycleOwner, which start as null. The static inflate methods are
 * the entry point: they inflate the layout and wrap its root in a ThreadListBinding, whose
 * construction passes the views to this constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import email.titan.app.R;

/**
 * Base of ThreadListBinding, the binding of threads_fragment.xml: the toolbar, banners, the pull-
 * to-refresh list of conversations, its empty, utility, auto-delete and Gmail-link parts, the
 * compose button, and the ThreadListViewModel with the owner of the fragment's view.
 */
public abstract class ThreadListBindingBase extends ViewDataBinding {

    @NonNull
    public final ComposeView additionalMailboxesNudgeView;
    @NonNull
    public final ComposeView bannerContainer;
    @NonNull
    public final ComposeView bottomNeoSiteBanner;
    @NonNull
    public final ExtendedFloatingActionButton composeButton;
    @NonNull
    public final TextView emptyFolderFailedTextView;
    /**
     * Like autoDeleteBinding and threadsUtilityBinding, this is the binding of an included layout,
     * not a view, and its own views are reached through it.
     */
    @NonNull
    public final GmailLinkFailedBannerBinding gmailLinkFailedBinding;
    @NonNull
    public final ComposeView gmailAccountAddedView;
    @NonNull
    public final AutoDeleteMessageBinding autoDeleteBinding;
    @NonNull
    public final CoordinatorLayout snackbar;
    @NonNull
    public final SwipeRefreshLayout srl;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView threadList;
    @NonNull
    public final ThreadsUtilityLayoutBinding threadsUtilityBinding;
    @NonNull
    public final ConstraintLayout rootConstraintLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final LinearLayout threadsContainer;
    @NonNull
    public final TextView folderLabelView;
    @NonNull
    public final ConstraintLayout folderHintView;
    @NonNull
    public final ComposeView topBannerView;
    @Nullable
    protected ThreadListViewModel viewModel;
    @Nullable
    protected LifecycleOwner viewLifecycleOwner;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * subclass may register. The views are assigned by position, so a subclass must pass them in
     * exactly this order; two views of the same type in swapped places would still compile but end
     * up in the wrong fields.
     */
    protected ThreadListBindingBase(Object bindingComponent, View root, int localFieldCount
            , ComposeView additionalMailboxesNudgeView
            , ComposeView bannerContainer
            , ComposeView bottomNeoSiteBanner
            , ExtendedFloatingActionButton composeButton
            , TextView emptyFolderFailedTextView
            , GmailLinkFailedBannerBinding gmailLinkFailedBinding
            , ComposeView gmailAccountAddedView
            , AutoDeleteMessageBinding autoDeleteBinding
            , CoordinatorLayout snackbar
            , SwipeRefreshLayout srl
            , ConstraintLayout contentLayout
            , RecyclerView threadList
            , ThreadsUtilityLayoutBinding threadsUtilityBinding
            , ConstraintLayout rootConstraintLayout
            , MaterialToolbar toolbar
            , LinearLayout threadsContainer
            , TextView folderLabelView
            , ConstraintLayout folderHintView
            , ComposeView topBannerView
            ) {
        super(bindingComponent, root, localFieldCount);
        this.additionalMailboxesNudgeView = additionalMailboxesNudgeView;
        this.bannerContainer = bannerContainer;
        this.bottomNeoSiteBanner = bottomNeoSiteBanner;
        this.composeButton = composeButton;
        this.emptyFolderFailedTextView = emptyFolderFailedTextView;
        this.gmailLinkFailedBinding = gmailLinkFailedBinding;
        this.gmailAccountAddedView = gmailAccountAddedView;
        this.autoDeleteBinding = autoDeleteBinding;
        this.snackbar = snackbar;
        this.srl = srl;
        this.contentLayout = contentLayout;
        this.threadList = threadList;
        this.threadsUtilityBinding = threadsUtilityBinding;
        this.rootConstraintLayout = rootConstraintLayout;
        this.toolbar = toolbar;
        this.threadsContainer = threadsContainer;
        this.folderLabelView = folderLabelView;
        this.folderHintView = folderHintView;
        this.topBannerView = topBannerView;
    }

    public abstract void setViewModel(@Nullable ThreadListViewModel viewModel);

    public abstract void setViewLifecycleOwner(@Nullable LifecycleOwner viewLifecycleOwner);

    @NonNull
    public static ThreadListBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added only when asked, so attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.threads_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The declared type is this base, but the object is always a ThreadListBinding built with
        // the default binding component, which is why callers set the variables through the
        // abstract setters.
        return new ThreadListBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ThreadListBindingBase inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params, and the
        // caller must add the returned view itself.
        return inflate(inflater, null, false);
    }
}
