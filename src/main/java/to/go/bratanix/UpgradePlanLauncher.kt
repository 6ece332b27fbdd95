/*
 * Opens UpgradePlanActivity, choosing the source tag from the view model's trial flag and passing
 * that flag along too.
 */
package to.go.bratanix

import kotlin.jvm.internal.Lambda
import to.go.bratanix.upgradePlan.UpgradePlanActivity

class UpgradePlanLauncher(private val fragment: ThreadsFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val viewModel = ThreadsFragment.getModelOf(fragment)
        val isTrial = viewModel.isTrialMode
        // Trial users get mobile_client_trial_jumplist and everyone else gets mobile_jumplist; for
        // example, isTrialMode true yields the trial tag.
        val source = if (isTrial) "mobile_client_trial_jumplist" else "mobile_jumplist"
        val intent = UpgradePlanActivity.createIntentForSource(fragment.requireContext(), source, isTrial, true)
        fragment.startActivity(intent)
    }
}
