/*
 * Data-binding holder for the loading_conversation_view_dialog layout. It keeps the progress bar,
 * the text view and a message string that is set through the abstract setMessage. inflate creates
 * it unattached with the default binding component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import email.titan.app.R;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

public abstract class LoadingConversationViewDialogBinding extends ViewDataBinding {
    /**
     * Stays null until assigned; this class never writes it.
     */
    public String message;

    public final ProgressBar progressBar;

    public final TextView textView;

    public LoadingConversationViewDialogBinding(Object bindingComponent, View root, int localFieldCount, TextView textView, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
        this.progressBar = progressBar;
    }

    @Deprecated
    public static LoadingConversationViewDialogBinding inflateWith(LayoutInflater layoutInflater, Object bindingComponent) {
        // Inflates without a parent and without attaching, so the caller decides where the root
        // view goes.
        return (LoadingConversationViewDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.loading_conversation_view_dialog, null, false, bindingComponent);
    }

    public static LoadingConversationViewDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflateWith(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A subclass implements this, deciding how the message reaches the text view.
     */
    public abstract void setMessage(String message);
}
