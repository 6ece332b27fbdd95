/*
 * Base dialog fragment that checks in onCreate whether its feature needs a paywall. If it does,
 * the fragment dismisses itself and shows the paywall fragment. Subclasses supply the feature, and
 * the source is read from the arguments.
 */
package to.go.bratanix

import android.os.Bundle
import javax.inject.Inject
import to.go.bratanix.feature_paywall.FeaturePaywallLauncher
import unnamed.injector
import unnamed.FeaturePaywallHelper
import unnamed.FeatureType

abstract class PaidFeatureDialogFragment : BaseLoggedInDialogFragment() {
    @Inject
    lateinit var featurePaywallHelper: FeaturePaywallHelper
    @Inject
    lateinit var featurePaywallDialogBuilder: FeaturePaywallLauncher

    abstract fun getFeature(): FeatureType

    /**
     * A missing arguments bundle and a missing "source" key both give an empty string.
     */
    open fun getSource(): String {
        return this.arguments?.getString("source") ?: ""
    }

    fun showPaywallDialog() {
        dismiss()
        featurePaywallDialogBuilder.createFragment(getFeature(), getSource())
                .show(requireActivity().supportFragmentManager, "feature_paywall_dialog")
    }

    open fun shouldShowPaywall(): Boolean {
        val feature = getFeature()
        return featurePaywallHelper.isPaywallRequired(feature)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null dispatcher returns before injection, which leaves both injected fields unset and
        // skips the paywall check.
        val component = injector()!!.dispatcher
                ?: return
        component.injectPaidFeatureDialogFragment(this)
        if (shouldShowPaywall()) {
            showPaywallDialog()
        }
    }
}
