/*
 * Passed to AddGmailBanner by BannerContentWithActions; only asks the fragment's view model to
 * sync Gmail.
 */
package to.go.bratanix

import kotlin.jvm.internal.Lambda

class AddGmailPrimaryAction(private val fragment: ThreadsFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val viewModel = ThreadsFragment.getModelOf(fragment)
        viewModel.syncGmail()
    }
}
