// Stand-in for the Pendo SDK (sdk.pendo.io:pendoIO): called members only.
package sdk.pendo.io.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/**
 * The fragments shown in the resumed activity, with their nesting level, as its fragment manager
 * holds them; [update] reads them again.
 */
object FragmentMonitor {
    @JvmStatic
    var activity: WeakReference<Activity>? = null

    internal var fragments: List<FragmentInfo> = emptyList()
        private set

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
        (activity?.get() as? FragmentActivity)?.let { visit(it.supportFragmentManager.fragments, 0) }
        fragments = found
    }
}
