/*
 * Data binding for the main screen layout. It maps the inflated views into a 14-slot array, hands
 * them to the superclass, and then tracks pending work in mDirtyFlags: setViewModel sets 0x1 and
 * invalidateAll sets 0x2, both under the object lock. executeBindings takes and clears those
 * flags, reads the view model's title and expanded state, and reads the selected state only when
 * expanded. It then sets the title text and the bottom separator's visibility, and finally runs
 * the bindings of the two included layouts.
 */
package unnamed;

import android.view.View;

import email.titan.app.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MainScreenBinding extends HomeActivityBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id without a binding expression its slot in the bindings array. Slots 0 to 3
     * (drawer, root layout, title, separator) are not in this table; the constructor clears their
     * tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.separator2, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.placeSnackBar, 6);
        sViewsWithIds.put(R.id.bottom_nav_view, 7);
        sViewsWithIds.put(R.id.folderList, 8);
        sViewsWithIds.put(R.id.bottom_sticky_separator, 9);
        sViewsWithIds.put(R.id.report_layout, 10);
        sViewsWithIds.put(R.id.bug_report_layout_view_stub, 11);
        sViewsWithIds.put(R.id.feature_request_layout_view_stub, 12);
        sViewsWithIds.put(R.id.fragment_container, 13);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MainScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is the slot count: the highest index used, 13, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public MainScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type the superclass expects, in its parameter order, so a
        // wrong index fails with ClassCastException during inflation. The 0 means no observable
        // fields, which matches onFieldChange always returning false. Slot 4 may be absent and is
        // wrapped only when present.
        super(bindingComponent, root, 0
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[7]
            , (android.view.View) bindings[9]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[11])
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[12])
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.fragment.app.FragmentContainerView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.view.View) bindings[3]
            , bindings[4] != null ? unnamed.ViewBindingHelper.wrap((android.view.View) bindings[4]) : null
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        // Makes this binding the container of the two included bindings, whose pending work
        // executeBindings runs at its end.
        firstObservable.setContainingBinding(this);
        // The data binding library uses view tags to find bound views, so they are reset to null
        // once mapping is done.
        this.drawerLayout.setTag(null);
        layoutObservable.setContainingBinding(this);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.bottomSeparatorView.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 and requests a rebind, so the first frame is bound even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any earlier flags. 0x2 alone still passes the 0x3
                // mask, so a full rebind follows.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 34 is recognised; any other id leaves state untouched and returns
        // false.
        boolean variableSet = true;
        // 34: binding variable id of viewModel
        if (34 == variableId) {
            setViewModel((MainScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(MainScreenViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Marks the view model dirty under the same lock executeBindings uses to read the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared atomically, so a change made while binding sets them
        // again for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        boolean isExpanded = false;
        boolean viewModelIsSelected = false;
        boolean showBottomSeparator = false;
        // A local copy keeps one view model for the whole pass even if setViewModel runs at the
        // same time.
        unnamed.MainScreenViewModel viewModel = this.viewModel;

        // The 0x3 mask means either the view model changed or everything was invalidated.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.isExpanded()
                    isExpanded = viewModel.isExpanded();
                }
            // Records which branch applies. With isExpanded true, flags 0x1 become 0x9, so
            // isSelected is read; with false they become 0x5, and the separator stays hidden.
            if((dirtyFlags & 0x3L) != 0) {
                if(isExpanded) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // isSelected() is only read when isExpanded() is true
        if ((dirtyFlags & 0x8L) != 0 && viewModel != null) {
            viewModelIsSelected = viewModel.isSelected();
        }
        // The separator shows only when the view model is both expanded and selected.
        if ((dirtyFlags & 0x3L) != 0 && isExpanded) {
            showBottomSeparator = viewModelIsSelected;
        }
        // A null view model binds a null title and hides the separator.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            unnamed.ViewBindingAdaptersKt.setVisibleOrGone(this.bottomSeparatorView, showBottomSeparator);
        }
        // Included layouts bind after this one's own views are updated.
        if (firstObservable.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(firstObservable.getBinding());
        }
        if (layoutObservable.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(layoutObservable.getBinding());
        }
    }
    /**
     * The all-ones start value is overwritten by invalidateAll in the constructor, which runs
     * after field initializers.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel
        0x2L: invalidate all
        0x4L: viewModel.isExpanded() is false
        0x8L: viewModel.isExpanded() is true
    */
}
