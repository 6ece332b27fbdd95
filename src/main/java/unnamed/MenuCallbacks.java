/*
 * Callback contract for creating, preparing and closing a menu and for reacting to item selection,
 * which returns a boolean result.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuCallbacks {
    void onCreateMenu(Menu menu, MenuInflater menuInflater);

    boolean onMenuItemSelected(MenuItem menuItem);

    void onMenuClosed(Menu menu);

    void onPrepareMenu(Menu menu);
}
