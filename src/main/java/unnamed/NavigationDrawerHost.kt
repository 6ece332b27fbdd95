package unnamed

import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The home screen as its tabs see it: the one navigation drawer they share, whose list each tab
 * fills with its own rows, and the place where their snackbars show.
 */
interface NavigationDrawerHost {
    fun openNavigationDrawer()

    fun closeNavigationDrawer()

    fun setNavigationDrawerAdapter(recyclerViewAdapter: RecyclerView.Adapter<*>)

    fun snackbarAnchorView(): View

    /** The site tab's rows, its own and the shared ones joined in one list. */
    fun setConcatAdapter(adapter: ConcatAdapter) = setNavigationDrawerAdapter(adapter)

    /** The site tab's toolbar button with no page to step back to: the drawer opens. */
    fun toggleDrawer() = openNavigationDrawer()
}
