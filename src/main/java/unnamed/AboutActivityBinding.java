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
import com.google.android.material.appbar.MaterialToolbar;
import email.titan.app.R;
import to.go.bratanix.AboutActivity;

/**
 * Binding of about_activity.xml. The about screen: logo, copyright line and build number of the
 * view model, and a support link the activity opens.
 */
public class AboutActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to the slot of the bindings array its view is put in; the constructor
        // reads slots 1 to 5 back as typed views, so the two must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.copyright_text, 3);
        sViewsWithIds.put(R.id.build_number, 4);
        sViewsWithIds.put(R.id.support_link, 5);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView copyrightText;
    @NonNull
    public final TextView buildNumber;
    @NonNull
    public final TextView supportLink;
    @Nullable
    private CopyrightInfo mViewModel;
    @Nullable
    private AboutActivity mActivity;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public AboutActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, one more than the highest slot used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AboutActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields: nothing shown here is watched for changes, so the
        // views change only when a setter or invalidateAll asks.
        super(bindingComponent, root, 0);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.logo = (ImageView) bindings[2];
        this.copyrightText = (TextView) bindings[3];
        this.buildNumber = (TextView) bindings[4];
        this.supportLink = (TextView) bindings[5];
        setRootTag(root);
        // Replaces the all-bits start value with the full-rebind bit and schedules the first bind.
        invalidateAll();
    }

    @NonNull
    public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.about_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AboutActivityBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutActivityBinding bind(@NonNull View view) {
        // setRootTag tagged the root with its binding, so binding the same view again returns that
        // one instead of mapping the views again.
        AboutActivityBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing : new AboutActivityBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable CopyrightInfo viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public CopyrightInfo getViewModel() {
        return mViewModel;
    }

    public void setActivity(@Nullable AboutActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public AboutActivity getActivity() {
        return mActivity;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 34 and 3 are the ids setViewModel and setActivity notify with; any other id returns
        // false so the caller knows the variable isn't in this layout.
        if (34 == variableId) {
            setViewModel((CopyrightInfo) variable);
        } else if (3 == variableId) {
            setActivity((AboutActivity) variable);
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
            // Overwrites instead of OR-ing; nothing is lost because executeBindings rebinds
            // everything on any nonzero flags.
            mDirtyFlags = 0x4L;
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
        // Flags are read and cleared in one step under the lock, so a setter called during the
        // bind marks a fresh rebind rather than being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CopyrightInfo viewModel = mViewModel;
        AboutActivity activity = mActivity;
        if (dirtyFlags != 0) {
            // With no view model the logo and texts keep what they last showed.
            if (viewModel != null) {
                logo.setImageResource(viewModel.getLogoRes());
                copyrightText.setText(viewModel.getCopyrightText());
                // String.valueOf makes text of the value whatever its type; an int passed straight
                // to setText would be read as a string resource id.
                buildNumber.setText(String.valueOf(viewModel.getBuildNumber()));
            }
            final AboutActivity activityValue = activity;
            final CopyrightInfo viewModelValue = viewModel;
            // The listener captures the values current at this bind; until both are set the link
            // has no handler, and each rebind replaces it, so a later view model changes the URL
            // opened.
            supportLink.setOnClickListener(activityValue == null || viewModelValue == null ? null
                    : view -> activityValue.openUrl(viewModelValue.getSupportUrl()));
        }
    }
}
