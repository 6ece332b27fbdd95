/*
 * Exposes the paywall dialog's factory as an instance method; it returns a freshly configured
 * dialog each call.
 */
package to.go.bratanix.feature_paywall

import androidx.fragment.app.DialogFragment
import unnamed.FeatureType

class FeaturePaywallLauncher {

    fun createFragment(featureType: FeatureType, source: String): DialogFragment {
        return FeaturePaywallDialogFragment.createFragment(featureType, source)
    }

    companion object
}
