/*
 * Clears the fragment's threads content, then logs the nudge as dismissed with reason
 * remind_me_later.
 */
package to.go.bratanix

import kotlin.jvm.internal.Lambda

class RemindLaterAction(private val fragment: ThreadsFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        ThreadsFragment.clearThreadsContentOf(fragment)
        fragment.getMedusaEventManager().logNudgeDismissed("remind_me_later")
    }
}
