// Stand-in for FragmentManager (androidx.fragment:fragment, an AAR): called members only, on the framework classes.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for androidx.fragment's FragmentManager (an AAR): keeps the added fragments of an
 * activity (or of a parent fragment), runs committed transactions on the main thread, moves each
 * fragment to the host's state (its view goes into the container whose id it was added with) and
 * keeps a back stack that popBackStack and the back button undo.
 */
public class FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    final Fragment parent;
    private final FragmentActivity host;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private final ArrayList<BackStackRecord> pending = new ArrayList<>();
    private final ArrayList<BackStackRecord> backStack = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = Fragment.INITIALIZING;
    private boolean executing;
    private boolean scheduled;

    /** Pops the back stack on a back press while it holds anything. */
    final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            popBackStackImmediate();
        }
    };

    FragmentManager(FragmentActivity host, @Nullable Fragment parent) {
        this.host = host;
        this.parent = parent;
    }

    /** The fragments currently added, in the order they were added. */
    @NonNull
    public List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    @NonNull
    public FragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    @Nullable
    public Fragment findFragmentByTag(@Nullable String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag.equals(added.get(i).tag)) {
                return added.get(i);
            }
        }
        for (Fragment fragment : backStackFragments()) {
            if (tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    @Nullable
    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).containerId == id) {
                return added.get(i);
            }
        }
        return null;
    }

    /** Runs the committed transactions now. */
    public boolean executePendingTransactions() {
        return execPendingActions();
    }

    /** Pops the top back-stack entry once the transactions committed before have run. */
    public void popBackStack() {
        enqueue(new BackStackRecord(this, this::popBackStackImmediate));
    }

    /** Pops entries down to the one named [name] (that one too with POP_BACK_STACK_INCLUSIVE). */
    public void popBackStack(@Nullable final String name, final int flags) {
        enqueue(new BackStackRecord(this, () -> popBackStackImmediate(name, flags)));
    }

    public boolean popBackStackImmediate() {
        execPendingActions();
        if (backStack.isEmpty()) {
            return false;
        }
        backStack.remove(backStack.size() - 1).undo();
        backStackChanged();
        return true;
    }

    public boolean popBackStackImmediate(@Nullable String name, int flags) {
        execPendingActions();
        int keep; // entries below this index stay
        if (name != null) {
            int index = backStack.size() - 1;
            while (index >= 0 && !name.equals(backStack.get(index).name)) {
                index--;
            }
            if (index < 0) {
                return false;
            }
            if ((flags & POP_BACK_STACK_INCLUSIVE) != 0) {
                while (index > 0 && name.equals(backStack.get(index - 1).name)) {
                    index--;
                }
                keep = index;
            } else {
                keep = index + 1;
            }
        } else {
            keep = (flags & POP_BACK_STACK_INCLUSIVE) != 0 ? 0 : backStack.size() - 1;
        }
        if (keep >= backStack.size() || keep < 0) {
            return false;
        }
        while (backStack.size() > keep) {
            backStack.remove(backStack.size() - 1).undo();
        }
        backStackChanged();
        return true;
    }

    // Called by transactions ---------------------------------------------------------------------

    void enqueue(BackStackRecord record) {
        pending.add(record);
        if (!scheduled) {
            scheduled = true;
            handler.postAtTime(this::execPendingActions, this, SystemClock.uptimeMillis());
        }
    }

    void runNow(BackStackRecord record) {
        execPendingActions();
        record.run();
    }

    void addFragment(Fragment fragment) {
        if (added.contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        fragment.manager = this;
        added.add(fragment);
        fragment.added = true;
        moveToState(fragment, state);
        if (fragment.hasMenu) {
            host.invalidateOptionsMenu();
        }
    }

    /** Takes [fragment] out; one kept by the back stack only loses its view, others go entirely. */
    void removeFragment(Fragment fragment, boolean keptByBackStack) {
        added.remove(fragment);
        fragment.added = false;
        moveToState(fragment, keptByBackStack ? Math.min(state, Fragment.CREATED) : Fragment.INITIALIZING);
        if (!keptByBackStack) {
            fragment.manager = null;
        }
        if (fragment.hasMenu) {
            host.invalidateOptionsMenu();
        }
    }

    List<Fragment> addedIn(int containerId) {
        List<Fragment> result = new ArrayList<>();
        for (Fragment fragment : added) {
            if (fragment.containerId == containerId) {
                result.add(fragment);
            }
        }
        return result;
    }

    void pushBackStack(BackStackRecord record) {
        backStack.add(record);
        backStackChanged();
    }

    // Saved state and view models --------------------------------------------------------------

    /** The added fragments, to be made again by [restoreState] after the activity is recreated. */
    Bundle saveState() {
        ArrayList<Bundle> states = new ArrayList<>();
        for (Fragment fragment : added) {
            states.add(fragment.saveState());
        }
        Bundle state = new Bundle();
        state.putParcelableArrayList("added", states);
        return state;
    }

    /** Adds new instances of the saved fragments (the back stack is not kept). */
    void restoreState(@Nullable Bundle state) {
        if (state == null) {
            return;
        }
        ArrayList<Bundle> states = state.getParcelableArrayList("added", Bundle.class);
        if (states != null) {
            for (Bundle fragmentState : states) {
                addFragment(Fragment.restore(fragmentState));
            }
        }
    }

    /** The view models of [fragment], kept across a configuration change with the host's own. */
    ViewModelStore viewModelStoreOf(Fragment fragment) {
        Map<String, ViewModelStore> stores = retainedStores().stores;
        ViewModelStore store = stores.get(fragment.who);
        if (store == null) {
            store = new ViewModelStore();
            stores.put(fragment.who, store);
        }
        return store;
    }

    void clearViewModelStore(Fragment fragment) {
        ViewModelStore store = retainedStores().stores.remove(fragment.who);
        if (store != null) {
            store.clear();
        }
    }

    private FragmentStores retainedStores() {
        ViewModelStore owner = parent != null ? parent.getViewModelStore() : host.getViewModelStore();
        return new ViewModelProvider(owner, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new FragmentStores();
            }
        }).get(FragmentStores.class.getName(), FragmentStores.class);
    }

    /** The fragments' view model stores, itself a view model of the host so it outlives recreation. */
    static final class FragmentStores extends ViewModel {
        final Map<String, ViewModelStore> stores = new HashMap<>();

        @Override
        protected void onCleared() {
            for (ViewModelStore store : stores.values()) {
                store.clear();
            }
            stores.clear();
        }
    }

    // Host state -------------------------------------------------------------------------------

    /** Moves every fragment to [newState] (the host's), running pending work first when going up. */
    void dispatchState(int newState) {
        boolean goingUp = newState > state;
        state = newState;
        if (goingUp) {
            execPendingActions();
        }
        for (Fragment fragment : new ArrayList<>(added)) {
            moveToState(fragment, newState);
        }
        if (newState < Fragment.CREATED) {
            // Fragments kept only by the back stack go down with the host too.
            for (Fragment fragment : backStackFragments()) {
                if (!added.contains(fragment)) {
                    moveToState(fragment, newState);
                }
            }
        }
        if (newState == Fragment.INITIALIZING) {
            handler.removeCallbacksAndMessages(this);
        }
    }

    void dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.performCreateOptionsMenu(menu, inflater);
        }
    }

    boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment fragment : new ArrayList<>(added)) {
            if (fragment.performOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }

    /** Steps [fragment] one state at a time up or down to [target]. */
    private void moveToState(Fragment fragment, int target) {
        while (fragment.state < target) {
            switch (fragment.state) {
                case Fragment.INITIALIZING: fragment.performAttach(host); break;
                case Fragment.ATTACHED: fragment.performCreate(); break;
                case Fragment.CREATED: fragment.performCreateView(containerFor(fragment)); break;
                case Fragment.VIEW_CREATED: fragment.performStart(); break;
                default: fragment.performResume(); break;
            }
            fragment.state++;
        }
        while (fragment.state > target) {
            switch (fragment.state) {
                case Fragment.RESUMED: fragment.performPause(); break;
                case Fragment.STARTED: fragment.performStop(); break;
                case Fragment.VIEW_CREATED: fragment.performDestroyView(); break;
                case Fragment.CREATED: fragment.performDestroy(); break;
                default: fragment.performDetach(); break;
            }
            fragment.state--;
        }
    }

    @Nullable
    private ViewGroup containerFor(Fragment fragment) {
        int id = fragment.containerId;
        if (id == 0) {
            return null;
        }
        View found;
        if (parent != null) {
            found = parent.getView() != null ? parent.getView().findViewById(id) : null;
        } else {
            found = host.findViewById(id);
        }
        if (!(found instanceof ViewGroup)) {
            String name;
            try {
                name = host.getResources().getResourceName(id);
            } catch (RuntimeException e) {
                name = "unknown";
            }
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id) + " (" + name + ") for fragment " + fragment);
        }
        return (ViewGroup) found;
    }

    private List<Fragment> backStackFragments() {
        List<Fragment> result = new ArrayList<>();
        for (BackStackRecord record : backStack) {
            result.addAll(record.fragments());
        }
        return result;
    }

    private void backStackChanged() {
        backCallback.setEnabled(!backStack.isEmpty());
    }

    private boolean execPendingActions() {
        scheduled = false;
        if (executing) {
            return false;
        }
        executing = true;
        boolean didSomething = false;
        try {
            while (!pending.isEmpty()) {
                pending.remove(0).run();
                didSomething = true;
            }
        } finally {
            executing = false;
        }
        return didSomething;
    }
}
