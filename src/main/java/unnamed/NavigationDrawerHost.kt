package unnamed

import android.view.View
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
}
