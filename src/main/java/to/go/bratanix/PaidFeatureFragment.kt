/*
 * Base fragment that, after injection in onCreate, replaces itself with the paywall fragment when
 * its feature requires one.
 */
package to.go.bratanix

import android.os.Bundle
import javax.inject.Inject
import to.go.bratanix.feature_paywall.FeaturePaywallLauncher
import unnamed.injector
import unnamed.FeaturePaywallHelper
import unnamed.FeatureType

abstract class PaidFeatureFragment : BaseLoggedInFragment() {

    @Inject
    lateinit var featurePaywallHelper: FeaturePaywallHelper

    @Inject
    lateinit var featurePaywallDialogBuilder: FeaturePaywallLauncher

    abstract fun getFeature(): FeatureType

    /**
     * No arguments or no "source" key gives an empty string.
     */
    private fun getSource(): String {
        return arguments?.getString("source") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the dispatcher is null, nothing is injected and the paywall check never runs.
        val component = injector()!!.dispatcher ?: return
        component.injectPaidFeatureFragment(this)
        if (featurePaywallHelper.isPaywallRequired(getFeature())) showPaywall()
    }

    fun showPaywall() {
        // The removal is committed, not run at once, before the paywall is shown on the activity's
        // fragment manager.
        requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
        featurePaywallDialogBuilder.createFragment(getFeature(), getSource())
            .show(requireActivity().supportFragmentManager, "feature_paywall_dialog")
    }
}
