// Stand-in for Fragment (androidx.fragment:fragment, an AAR): called members only, on the framework classes.
package androidx.fragment.app;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Stand-in for androidx.fragment's Fragment (an AAR): a piece of UI that its FragmentManager moves
 * through attach, create, view creation (the view is added to its container), start, resume and
 * back down, with its own Lifecycle, a Lifecycle for its view, view models, and result launchers
 * that go through the host activity.
 */
public class Fragment implements ComponentCallbacks, LifecycleOwner, ViewModelStoreOwner,
        HasDefaultViewModelProviderFactory {
    static final int INITIALIZING = 0;
    static final int ATTACHED = 1;
    static final int CREATED = 2;
    static final int VIEW_CREATED = 3;
    static final int STARTED = 4;
    static final int RESUMED = 5;

    int state = INITIALIZING;
    /** Stable name of this fragment across activity recreation (keys its saved state and view models). */
    String who = java.util.UUID.randomUUID().toString();
    /** The child fragments saved with this one, put back when it is created again. */
    Bundle savedChildState;
    FragmentManager manager;
    int containerId;
    String tag;
    boolean added;
    boolean hasMenu;
    private ViewGroup container;
    private FragmentActivity host;
    private FragmentManager childManager;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private ViewLifecycleOwner viewLifecycleOwner;
    private LayoutInflater layoutInflater;
    private Bundle arguments;
    private View view;

    public Fragment() {
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** The Lifecycle of the current view: made before onCreateView, created after onViewCreated, destroyed before onDestroyView. */
    @NonNull
    public LifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner for " + this
                    + " when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        return viewLifecycleOwner;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        if (manager == null) {
            throw new IllegalStateException("Can't access ViewModels from detached fragment");
        }
        return manager.viewModelStoreOf(this);
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models get a factory that only calls a no-argument constructor, unlike AndroidX,
        // whose default for a fragment is a SavedStateViewModelFactory that also builds
        // AndroidViewModel and SavedStateHandle constructors.
        return new ViewModelProvider.NewInstanceFactory();
    }

    public void setArguments(@Nullable Bundle args) {
        arguments = args;
    }

    @Nullable
    public final Bundle getArguments() {
        return arguments;
    }

    @NonNull
    public final Bundle requireArguments() {
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        return arguments;
    }

    @Nullable
    public final String getTag() {
        return tag;
    }

    public final int getId() {
        return containerId;
    }

    @Nullable
    public final FragmentActivity getActivity() {
        return host;
    }

    @NonNull
    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    @Nullable
    public Context getContext() {
        return host;
    }

    @NonNull
    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    @NonNull
    public final Resources getResources() {
        return requireContext().getResources();
    }

    /** The string resource with its styling (annotations, spans) kept. */
    @NonNull
    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    @NonNull
    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    @NonNull
    public final String getString(int resId, @Nullable Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    @Nullable
    public View getView() {
        return view;
    }

    @NonNull
    public final View requireView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    public final boolean isResumed() {
        return state >= RESUMED;
    }

    /** The fragment whose child manager holds this one, if any. */
    @Nullable
    public final Fragment getParentFragment() {
        return manager != null ? manager.parent : null;
    }

    @NonNull
    public final FragmentManager getParentFragmentManager() {
        if (manager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return manager;
    }

    /** The manager of the fragments inside this one. */
    @NonNull
    public final FragmentManager getChildFragmentManager() {
        if (childManager == null) {
            throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        }
        return childManager;
    }

    /** The inflater views of this fragment are made with. */
    @NonNull
    public final LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) {
            layoutInflater = onGetLayoutInflater(null);
        }
        return layoutInflater;
    }

    public void startActivity(@NonNull Intent intent) {
        requireActivity().startActivity(intent);
    }

    /** Lets this fragment add items to the host's options menu through onCreateOptionsMenu. */
    public void setHasOptionsMenu(boolean hasMenu) {
        if (this.hasMenu != hasMenu) {
            this.hasMenu = hasMenu;
            if (isAdded()) {
                host.invalidateOptionsMenu();
            }
        }
    }

    /** Registers a launch whose result comes back through the host activity to [callback]. */
    @NonNull
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            @NonNull final ActivityResultContract<I, O> contract, @NonNull final ActivityResultCallback<O> callback) {
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                // Registers with the activity anew on each launch, unlike AndroidX, which
                // registers once at the registerForActivityResult call (allowed only before the
                // fragment is created) and reuses that registration for every launch.
                requireActivity().registerForActivityResult(contract, callback).launch(input);
            }
        };
    }

    // Callbacks the app overrides ---------------------------------------------------------------

    public void onAttach(@NonNull Context context) {
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        // Hands back the activity's own inflater, unlike AndroidX, which gives a copy of it
        // carrying the child manager's factory so fragments declared in the layout join this
        // fragment's children.
        return requireActivity().getLayoutInflater();
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{')
                .append(Integer.toHexString(System.identityHashCode(this)));
        if (containerId != 0) {
            sb.append(" id=0x").append(Integer.toHexString(containerId));
        }
        if (tag != null) {
            sb.append(" tag=").append(tag);
        }
        return sb.append('}').toString();
    }

    // Steps the FragmentManager runs -------------------------------------------------------------

    void performAttach(FragmentActivity host) {
        this.host = host;
        childManager = new FragmentManager(host, this);
        onAttach(host);
    }

    void performCreate() {
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            // Added again after it was removed: a fresh Lifecycle, as for a new instance.
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        if (savedChildState != null) {
            childManager.restoreState(savedChildState);
            savedChildState = null;
        }
        // onCreate, and onCreateView and onViewCreated below, always get a null bundle here, even
        // for a fragment rebuilt after recreation, where AndroidX passes the saved instance state.
        onCreate(null);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        childManager.dispatchState(CREATED);
    }

    /** Makes the view and, for a fragment in a container, adds it there. */
    void performCreateView(@Nullable ViewGroup container) {
        this.container = container;
        layoutInflater = onGetLayoutInflater(null);
        // As in AndroidX, the view's owner exists while onCreateView runs and goes if it makes no view.
        viewLifecycleOwner = new ViewLifecycleOwner();
        View created = onCreateView(layoutInflater, container, null);
        if (created == null) {
            viewLifecycleOwner = null;
        } else {
            // The view gets no view-tree LifecycleOwner or ViewModelStoreOwner here, unlike
            // AndroidX, which sets both to the view's owner so code holding only the view can find
            // them.
            view = created;
            if (container != null) {
                container.addView(created);
            }
            onViewCreated(created, null);
            viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
        childManager.dispatchState(VIEW_CREATED);
    }

    void performStart() {
        onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
        childManager.dispatchState(STARTED);
    }

    void performResume() {
        onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
        childManager.dispatchState(RESUMED);
    }

    void performPause() {
        childManager.dispatchState(STARTED);
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        onPause();
    }

    void performStop() {
        childManager.dispatchState(VIEW_CREATED);
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onStop();
    }

    void performDestroyView() {
        childManager.dispatchState(CREATED);
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        onDestroyView();
        if (view != null && container != null) {
            container.removeView(view);
        }
        view = null;
        viewLifecycleOwner = null;
        container = null;
        layoutInflater = null;
    }

    void performDestroy() {
        childManager.dispatchState(ATTACHED);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
        if (!host.isChangingConfigurations()) {
            manager.clearViewModelStore(this);
        }
    }

    void performDetach() {
        childManager.dispatchState(INITIALIZING);
        onDetach();
        host = null;
        childManager = null;
    }

    /** The state that brings this fragment back after its activity is recreated. */
    Bundle saveState() {
        // Keeps only identity, arguments and children; AndroidX also saves the bundle from
        // onSaveInstanceState and the view hierarchy state, neither of which is kept here.
        Bundle state = new Bundle();
        state.putString("class", getClass().getName());
        state.putString("who", who);
        state.putString("tag", tag);
        state.putInt("container", containerId);
        state.putBundle("arguments", arguments);
        if (childManager != null) {
            state.putBundle("children", childManager.saveState());
        }
        return state;
    }

    /** A new instance of the saved fragment, made with its no-argument constructor. */
    static Fragment restore(Bundle state) {
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(state.getString("class")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + state.getString("class")
                    + ": make sure class name exists, is public, and has an empty constructor that is public", e);
        }
        fragment.who = state.getString("who");
        fragment.tag = state.getString("tag");
        fragment.containerId = state.getInt("container");
        fragment.arguments = state.getBundle("arguments");
        fragment.savedChildState = state.getBundle("children");
        return fragment;
    }

    void performCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (hasMenu) {
            onCreateOptionsMenu(menu, inflater);
        }
        if (childManager != null) {
            childManager.dispatchCreateOptionsMenu(menu, inflater);
        }
    }

    boolean performOptionsItemSelected(MenuItem item) {
        return (hasMenu && onOptionsItemSelected(item))
                || (childManager != null && childManager.dispatchOptionsItemSelected(item));
    }

    private final class ViewLifecycleOwner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
