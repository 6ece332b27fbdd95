/*
 * Concrete binding for the conversation-view loading dialog. The views and the message field live
 * in the superclass; this class maps the views, tracks one dirty bit for message and copies
 * message into textView on each rebind. Setting message through setMessage, or through setVariable
 * with id 24, requests a rebind, and executeBindings applies it once the flags are taken and
 * cleared.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;

/**
 * The binding DataBinderMapperImpl makes for loading_conversation_view_dialog.xml: a spinner with
 * the message of the conversation-view change under way.
 */
public class LoadingConversationViewDialogBindingImpl extends LoadingConversationViewDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_view, 1);
        // text_view goes to slot 1 and progress_bar to slot 2, matching the casts passed to the
        // superclass constructor.
        sViewsWithIds.put(R.id.progress_bar, 2);
    }

    private long mDirtyFlags = -1L;

    public LoadingConversationViewDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LoadingConversationViewDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (ProgressBar) bindings[2]
        );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setMessage(@Nullable String value) {
        // message is declared in the superclass; only the dirty bit and the rebind request live
        // here.
        this.message = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (24 == variableId) {
            setMessage((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flags are nonzero for the message bit 0x1 or for the 0x2 set by invalidateAll. So
        // construction alone already writes message, null at first, into textView.
        if (dirtyFlags != 0) {
            textView.setText(message);
        }
    }
}
