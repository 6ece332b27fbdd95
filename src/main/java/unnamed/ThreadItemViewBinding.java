/*
 * Binds one row of a thread list to a ThreadViewModels: the six views of thread_item_view are
 * looked up once into final fields, and the view model is both the only variable and the only
 * observed field. Setting the model, invalidateAll or a property change of the model sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and, if any were set, copies the model's text, bold state, star and selection onto the
 * views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import email.titan.app.R;

/**
 * Binding of thread_item_view.xml. One conversation of a mail list.
 */
public class ThreadItemViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slots 1 to 6 are the
        // ones the private constructor casts, so a new id needs a matching cast there and a larger
        // count than 7 in the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.sender, 2);
        sViewsWithIds.put(R.id.date, 3);
        sViewsWithIds.put(R.id.subject, 4);
        sViewsWithIds.put(R.id.snippet, 5);
        sViewsWithIds.put(R.id.star, 6);
    }

    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView sender;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView subject;
    @NonNull
    public final TextView snippet;
    @NonNull
    public final ImageView star;
    @Nullable
    private ThreadViewModels mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public ThreadItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ThreadItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: only field 0, the view model, which
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 1);
        this.avatar = (ImageView) bindings[1];
        this.sender = (TextView) bindings[2];
        this.date = (TextView) bindings[3];
        this.subject = (TextView) bindings[4];
        this.snippet = (TextView) bindings[5];
        this.star = (ImageView) bindings[6];
        // Tags the root with this binding, so bind() on the same view returns it instead of
        // mapping the views again.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ThreadItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added by hand afterwards, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.thread_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ThreadItemViewBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ThreadItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThreadItemViewBinding bind(@NonNull View view) {
        ThreadItemViewBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new ThreadItemViewBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable ThreadViewModels viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The same variable id that setVariable accepts.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public ThreadViewModels getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            setViewModel((ThreadViewModels) variable);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them; any non-zero value is enough,
            // because executeBindings rebinds every view whichever bit is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /** Any change of the view model (field 0) rebinds the row. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a model change that arrives
            // while the views are being set marks the binding dirty again and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ThreadViewModels viewModel = mViewModel;
        if (dirtyFlags == 0) {
            return;
        }
        // Moves the observation of field 0 onto the current model, or drops it for null, so
        // onFieldChange follows the model that is bound now and not an earlier one.
        updateRegistration(0, viewModel);
        if (viewModel == null) {
            // With no model, the views keep whatever they showed before.
            return;
        }
        sender.setText(viewModel.getSender());
        subject.setText(viewModel.getSubject());
        snippet.setText(viewModel.getSnippet());
        date.setText(viewModel.getDate());
        // Unread threads stand out in bold; the star shows on starred ones and unstars them.
        android.graphics.Typeface face = viewModel.isUnread() ? android.graphics.Typeface.DEFAULT_BOLD : android.graphics.Typeface.DEFAULT;
        subject.setTypeface(face);
        date.setTypeface(face);
        star.setVisibility(viewModel.isStarred() ? View.VISIBLE : View.GONE);
        // The listener captures the model from this pass; the next rebind replaces it.
        star.setOnClickListener(view -> viewModel.onStarClicked());
        // A selected row is tinted.
        getRoot().setBackgroundResource(viewModel.isSelected() ? R.color.pattens_blue : R.color.transparent);
    }
}
