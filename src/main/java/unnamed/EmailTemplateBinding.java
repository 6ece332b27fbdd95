/*
 * Data-binding holder for the email template fragment layout. It exposes that layout's progress
 * bar, content frame, compose view and toolbar, along with a view model that can be set. inflate
 * delegates to inflateWithComponent with the default binding component, which inflates the layout
 * and casts the result to this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.appbar.MaterialToolbar;

import email.titan.app.R;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class EmailTemplateBinding extends ViewDataBinding {
    public EmailTemplateViewModel viewModel;
    public final ProgressBar progressBar;
    public final FrameLayout contentContainer;
    public final ComposeView composeView;
    public final MaterialToolbar toolbar;

    public abstract void bindViewModel(EmailTemplateViewModel viewModel);

    /**
     * The view references are final and fixed at construction; only viewModel can change
     * afterwards.
     */
    public EmailTemplateBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, FrameLayout contentContainer, ComposeView composeView, MaterialToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.contentContainer = contentContainer;
        this.composeView = composeView;
        this.toolbar = toolbar;
    }

    public static EmailTemplateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflateWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EmailTemplateBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object component) {
        // The cast succeeds only if the binding produced for this layout is a subtype of this
        // class; when attachToParent is true the root is added to viewGroup.
        return (EmailTemplateBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.email_template_fragment, viewGroup, attachToParent, component);
    }
}
