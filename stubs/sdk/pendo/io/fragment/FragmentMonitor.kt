// Stand-in for the Pendo SDK (sdk.pendo.io:pendoIO): called members only.
package sdk.pendo.io.fragment

import android.app.Activity
import android.app.Fragment
import java.lang.ref.WeakReference

/**
 * The fragments shown in the resumed activity, with their nesting level, as the framework's
 * fragment manager holds them; [update] reads them again.
 */
object FragmentMonitor {
    @JvmStatic
    var activity: WeakReference<Activity>? = null

    internal var fragments: List<FragmentInfo> = emptyList()
        private set

    @Suppress("DEPRECATION")
    @JvmStatic
    fun update() {
        val found = mutableListOf<FragmentInfo>()
        fun visit(list: List<Fragment>, level: Int) {
            for (fragment in list) {
                val view = fragment.view ?: continue
                found.add(FragmentInfo(fragment.javaClass.simpleName, level, view.rootView.hashCode()))
                visit(fragment.childFragmentManager.fragments, level + 1)
            }
        }
        activity?.get()?.let { visit(it.fragmentManager.fragments, 0) }
        fragments = found
    }
}
