/*
 * Binds the search screen's toolbar, progress bar, empty text and result list, and drives one view
 * from a SearchViewModel: the empty text follows the model's noResults flag. setViewModel marks
 * bit 0x1. executeBindings then reads noResults, registers it in observed slot 0 and sets the
 * visibility. Later changes to that ObservableBoolean come back through onFieldChange as bit 0x4,
 * so the visibility updates without another setViewModel call.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import email.titan.app.R;
import unnamed.SearchViewModel;

/**
 * Binding of search_activity.xml. Mail search: toolbar with the search view, progress, the text
 * shown when nothing matched, and the result list.
 */
public class SearchActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.empty_text, 3);
        // Slots 1 to 4 of the array from mapBindings follow the root at 0, so the array has 5
        // slots.
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    private SearchViewModel mViewModel;

    /** One bit per variable, and the top bit for a full rebind. */
    private long mDirtyFlags = -1L;

    public SearchActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SearchActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which updateRegistration(0, …) fills with
        // noResults.
        super(bindingComponent, root, 1);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.progressBar = (ProgressBar) bindings[2];
        this.emptyText = (TextView) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings computes the empty text's visibility even
        // before a model is set.
        invalidateAll();
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SearchActivityBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchActivityBinding bind(@NonNull View view) {
        SearchActivityBinding existing = DataBindingUtil.getBinding(view);
        // setRootTag in the constructor makes a later bind on the same view return this instance.
        return existing != null ? existing : new SearchActivityBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public void setViewModel(@Nullable SearchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 34 is the same variable id that setVariable accepts; listeners on this binding hear
        // of the new model.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public SearchViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            setViewModel((SearchViewModel) variable);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                // Slot 0 holds noResults. A change to it marks 0x4, and returning true lets the
                // base class schedule a rebind.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The empty text shows while the submitted query matched nothing.
        if ((dirtyFlags & 0x7L) != 0) {
            // A null model yields a null flag, and the empty text is then GONE.
            ObservableBoolean noResults = mViewModel == null ? null : mViewModel.noResults();
            // Registering here makes later set calls on this ObservableBoolean reach onFieldChange
            // with slot 0.
            updateRegistration(0, noResults);
            // Example: flags of 0x4 after noResults.set(true) pass the 0x7 mask, so the text
            // becomes VISIBLE; a later set(false) hides it again.
            emptyText.setVisibility(noResults != null && noResults.get() ? View.VISIBLE : View.GONE);
        }
    }
}
