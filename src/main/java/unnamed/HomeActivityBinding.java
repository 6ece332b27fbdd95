/*
 * Holds the views of home_activity.xml, and inflate builds MainScreenBinding as its concrete
 * class. The subclass finds the views and passes them to the protected constructor, which only
 * stores them in public final fields. The subclass also implements setViewModel. The model given
 * to setModel is kept in a protected field and read back with getModel.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import email.titan.app.R;

/**
 * Base of MainScreenBinding, the binding of home_activity.xml: the drawer with its folder list and
 * help items (two view stubs), the tab pager with the bottom navigation, and the snackbar host.
 * HomeActivity sets its HomeActivityViewModel with setModel; the binding's own view model is the
 * MainScreenViewModel of the drawer title.
 */
public abstract class HomeActivityBinding extends ViewDataBinding {

    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final View bottomStickySeparator;
    /**
     * firstObservable and layoutObservable are ViewStubProxy wrappers. Their layouts exist only
     * once the stub is inflated, so code that uses their views must check isInflated or inflate
     * the stub first.
     */
    @NonNull
    public final ViewStubProxy firstObservable;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ViewStubProxy layoutObservable;
    @NonNull
    public final RecyclerView navigationDrawerList;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final CoordinatorLayout placeSnackBar;
    @NonNull
    public final ConstraintLayout reportLayout;
    @NonNull
    public final View bottomSeparatorView;
    @NonNull
    public final View helpDivider;
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * Protected so that subclasses reach them directly; both stay null until their setters run.
     */
    @Nullable
    protected MainScreenViewModel viewModel;
    @Nullable
    protected HomeActivityViewModel model;

    protected HomeActivityBinding(Object bindingComponent, View root, int localFieldCount
            , BottomNavigationView bottomNavigation
            , View bottomStickySeparator
            , ViewStubProxy firstObservable
            , DrawerLayout drawerLayout
            , ViewStubProxy layoutObservable
            , RecyclerView navigationDrawerList
            , FragmentContainerView fragmentContainer
            , TextView titleText
            , CoordinatorLayout placeSnackBar
            , ConstraintLayout reportLayout
            , View bottomSeparatorView
            , View helpDivider
            , ViewPager2 viewPager
            ) {
        // localFieldCount comes from the subclass and tells the base class how many observed
        // fields to track.
        super(bindingComponent, root, localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.bottomStickySeparator = bottomStickySeparator;
        this.firstObservable = firstObservable;
        this.drawerLayout = drawerLayout;
        this.layoutObservable = layoutObservable;
        this.navigationDrawerList = navigationDrawerList;
        this.fragmentContainer = fragmentContainer;
        this.titleText = titleText;
        this.placeSnackBar = placeSnackBar;
        this.reportLayout = reportLayout;
        this.bottomSeparatorView = bottomSeparatorView;
        this.helpDivider = helpDivider;
        this.viewPager = viewPager;
    }

    /**
     * Left to the subclass; this base keeps no dirty flags, so how a new view model reaches the
     * views is decided there.
     */
    public abstract void setViewModel(@Nullable MainScreenViewModel viewModel);

    @NonNull
    public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_activity, parent, false);
        // With attachToParent true a non-null parent is required; the returned object is a
        // MainScreenBinding typed as its base.
        if (attachToParent) {
            parent.addView(root);
        }
        return new MainScreenBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout params apply to the root and the caller
        // must add the root itself.
        return inflate(inflater, null, false);
    }

    public void setModel(@Nullable HomeActivityViewModel model) {
        this.model = model;
        // Raises property change 34 for listeners, but marks nothing dirty and requests no rebind
        // in this class.
        notifyPropertyChanged(34);
    }

    @Nullable
    public HomeActivityViewModel getModel() {
        return model;
    }
}
