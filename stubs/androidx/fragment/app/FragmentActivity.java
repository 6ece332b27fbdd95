// Stand-in for FragmentActivity (androidx.fragment:fragment, an AAR): called members only, on the framework classes.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.fragment's FragmentActivity (an AAR): a ComponentActivity whose
 * FragmentManager follows the activity's lifecycle (fragment views are made when the activity
 * starts), whose back stack the back button pops, and whose options menu includes the fragments'.
 */
public class FragmentActivity extends ComponentActivity {
    private static final String FRAGMENTS_KEY = "android:support:fragments";
    private final FragmentManager fragmentManager = new FragmentManager(this, null);

    public FragmentActivity() {
        getOnBackPressedDispatcher().addCallback(fragmentManager.backCallback);
    }

    @NonNull
    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved fragments come back as new instances added straight to the manager, but
            // the back stack is not restored, unlike the library's FragmentManager, which also
            // rebuilds the saved back stack entries.
            fragmentManager.restoreState(savedInstanceState.getBundle(FRAGMENTS_KEY));
        }
        fragmentManager.dispatchState(Fragment.CREATED);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(FRAGMENTS_KEY, fragmentManager.saveState());
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.dispatchState(Fragment.VIEW_CREATED);
        fragmentManager.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragmentManager.dispatchState(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragmentManager.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragmentManager.dispatchState(Fragment.VIEW_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager.dispatchState(Fragment.INITIALIZING);
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        boolean shown = super.onCreateOptionsMenu(menu);
        fragmentManager.dispatchCreateOptionsMenu(menu, getMenuInflater());
        return shown || menu.hasVisibleItems();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item) || fragmentManager.dispatchOptionsItemSelected(item);
    }
}
