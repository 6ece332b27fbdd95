/* Stand-in for androidx.core's MenuProvider (an AAR). */
package androidx.core.view

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

/** Adds items to a host's options menu and handles their selection. */
interface MenuProvider {
    fun onCreateMenu(menu: Menu, menuInflater: MenuInflater)

    fun onPrepareMenu(menu: Menu) {
    }

    fun onMenuItemSelected(menuItem: MenuItem): Boolean
}
