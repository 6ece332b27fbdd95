/*
 * Starts the given Intent from the receiver, which must be a ThreadsFragment.
 */
package to.go.bratanix

import android.content.Intent

class StartActivityRef(private val receiver: Any?) : Function1<Intent, Unit> {
    override fun invoke(p1: Intent) = (receiver as ThreadsFragment).startActivity(p1)
}
