/*
 * Holds the views of the feedback form and keeps two of them in step with a FeedbackViewModel.
 * setViewModel marks bit 0x1 and asks for a rebind. executeBindings then copies the alternate
 * address into its field and gives the attachment list the view model's adapter and items. The
 * address is two-way: a text watcher, installed on the full rebind, writes each edit back to
 * alternateEmailState. The message input, log row and toolbar are only exposed for the activity to
 * drive.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import email.titan.app.R;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import to.go.bratanix.feedback.FeedbackViewModel;

/**
 * Binding of activity_feedback.xml. The feedback form: the alternate address and message inputs,
 * the log attachment row and the attachment list.
 */
public class ActivityFeedbackBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 of the bindings array; the constructor casts them back in the same order.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.alternate_email_input, 2);
        sViewsWithIds.put(R.id.feedback_input, 3);
        sViewsWithIds.put(R.id.attach_logs_layout, 4);
        sViewsWithIds.put(R.id.attach_logs_progress, 5);
        sViewsWithIds.put(R.id.logs_attached_icon, 6);
        sViewsWithIds.put(R.id.attach_logs_text, 7);
        sViewsWithIds.put(R.id.attachment_list, 8);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextInputEditText alternateEmailInput;
    @NonNull
    public final TextInputEditText feedbackInput;
    @NonNull
    public final LinearLayout attachLogsLayout;
    @NonNull
    public final ProgressBar attachLogsProgress;
    @NonNull
    public final ImageView logsAttachedIcon;
    @NonNull
    public final TextView attachLogsText;
    @NonNull
    public final RecyclerView attachmentList;
    @Nullable
    private FeedbackViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    /** Two-way binding's inverse half: the typed alternate address goes to the view model's alternateEmailState. */
    private final InverseBindingListener alternateEmailInputTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads mViewModel at each change, so the watcher follows a view model set after it
            // was installed; with none set, edits go nowhere.
            FeedbackViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // Replaces the state's value with the field's whole current text on every change.
                viewModel.getAlternateEmailState().setValue(TextViewBindingAdapter.getTextString(alternateEmailInput));
            }
        }
    };

    public ActivityFeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, one more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields: a change of alternateEmailState does not update the field by itself;
        // the field is set again only on a rebind.
        super(bindingComponent, root, 0);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.alternateEmailInput = (TextInputEditText) bindings[2];
        this.feedbackInput = (TextInputEditText) bindings[3];
        this.attachLogsLayout = (LinearLayout) bindings[4];
        this.attachLogsProgress = (ProgressBar) bindings[5];
        this.logsAttachedIcon = (ImageView) bindings[6];
        this.attachLogsText = (TextView) bindings[7];
        this.attachmentList = (RecyclerView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityFeedbackBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        ActivityFeedbackBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new ActivityFeedbackBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable FeedbackViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public FeedbackViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Matches the id setViewModel notifies with; any other id returns false.
        if (34 == variableId) {
            setViewModel((FeedbackViewModel) variable);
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
            // Only the full-rebind bit; executeBindings reads it as covering the view model too,
            // and as the one time to install the watcher.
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
            // Cleared under the lock so a setViewModel during the bind schedules another rather
            // than being lost.
            mDirtyFlags = 0;
        }
        // With no view model, the field and list keep their last contents; only the watcher
        // install below can still run.
        FeedbackViewModel viewModel = mViewModel;
        // The alternate address and the attachment list follow the view model.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // The androidx adapter leaves the field alone when the text is the same, so setting it
            // back after the watcher's own write does not reset it or loop.
            TextViewBindingAdapter.setText(alternateEmailInput, viewModel.getAlternateEmailState().getValue());
            BindingRecyclerViewAdapters.setAdapter(attachmentList, viewModel.getAttachmentAdapter(), viewModel.getAttachments(), null, null, null);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs on each full rebind, which the constructor's invalidateAll starts; setViewModel
            // alone never sets bit 0x2. The nulls leave the before, on and after text hooks unset.
            TextViewBindingAdapter.setTextWatcher(alternateEmailInput, null, null, null, alternateEmailInputTextChanged);
        }
    }
}
