/*
 * Clears the fragment's threads content, logs the create-mailboxes click, opens AdminPanelActivity
 * on the generic-mailboxes nudge screen, then logs that the admin panel opened.
 */
package to.go.bratanix

import kotlin.jvm.internal.Lambda
import unnamed.ScreenType

class CreateMailboxesAction(private val fragment: ThreadsFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        ThreadsFragment.clearThreadsContentOf(fragment)
        fragment.getMedusaEventManager().logCreateMailboxesClicked()
        val intent = AdminPanelActivity.Companion.createIntent(fragment.requireActivity(), ScreenType.CREATE_GENERIC_MAILBOXES_NUDGE, null)
        fragment.startActivity(intent)
        fragment.getMedusaEventManager().logAdminPanelOpened()
    }
}
