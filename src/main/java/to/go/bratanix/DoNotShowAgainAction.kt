/*
 * Clears the fragment's threads content, then logs the nudge as dismissed with reason
 * do_not_show_again.
 */
package to.go.bratanix

import kotlin.jvm.internal.Lambda

class DoNotShowAgainAction(private val fragment: ThreadsFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        ThreadsFragment.clearThreadsContentOf(fragment)
        fragment.getMedusaEventManager().logNudgeDismissed("do_not_show_again")
    }
}
