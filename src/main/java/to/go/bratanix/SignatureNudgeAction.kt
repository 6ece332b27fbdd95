/*
 * Shows a nudge just below the signature switch. It reads the switch's screen position and
 * measured size. It then shows the signature designer nudge when the signature builder is enabled,
 * or else a paywall fragment. Either way, it then records on the view model that the nudge was
 * shown.
 */
package to.go.bratanix

import to.go.bratanix.composer.signature.SignatureDesignerNudge
import to.go.bratanix.feature_paywall.FeaturePaywallDialogFragment
import unnamed.ComposeFragmentBinding
import unnamed.DimensionUtils

class SignatureNudgeAction(
    private val binding: ComposeFragmentBinding,
    private val activity: ComposerActivity
) : () -> Unit {
    override fun invoke() {
        val signatureSwitch = binding.switchSignature
        val coords = IntArray(2)
        signatureSwitch.getLocationOnScreen(coords)

        // The nudge sits one switch height plus 8 dp lower; the measured sizes are zero if the
        // switch has not been measured yet.
        val yOffset = signatureSwitch.measuredHeight + DimensionUtils.dpToPx(activity, 8)
        val xOffset = coords[0]
        val width = signatureSwitch.measuredWidth

        if (activity.viewModel.isSignatureBuilderEnabled()) {
            SignatureDesignerNudge.newInstance(xOffset, yOffset, width)
                .show(activity.supportFragmentManager, "signature-designer-nudge")
        } else {
            FeaturePaywallDialogFragment.createSignatureNudgeFragment(xOffset, yOffset, width)
                .show(activity.supportFragmentManager, "feature-paywall-signature-designer-nudge")
        }
        activity.viewModel.updateSignatureNudgeShown()
    }
}
