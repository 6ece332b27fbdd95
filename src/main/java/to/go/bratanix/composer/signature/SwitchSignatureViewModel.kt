/*
 * Loads the account's signatures once and works out which one is the default for reply/forward or
 * new mail. For example, with [A, B, C] and B as the default, sortedSignatures gives [B, C, A]. It
 * also answers the builder access checks and forwards user actions to the event reporter.
 */
package to.go.bratanix.composer.signature

import to.go.bratanix.feature_settings.FeatureSettingsService
import to.go.zennenex.AccountPreferencesService
import androidx.lifecycle.ViewModel
import unnamed.FeatureType
import unnamed.MailEventReporter
import unnamed.Signature

class SwitchSignatureViewModel(
        accountPreferencesService: AccountPreferencesService,
        private val medusaEventManager: MailEventReporter,
        private val featureSettingsService: FeatureSettingsService,
        private val forReplyOrForward: Boolean
) : ViewModel() {

    private val signatures: List<Signature> = accountPreferencesService.getSignatures()
    /**
     * This is the first signature that is the default for this mode, or null when none is.
     */
    val signatureId: String? = signatures.firstOrNull { it.isDefaultFor(forReplyOrForward) }?.id

    // Reversed order, with the default signature for this mode moved to the top
    val sortedSignatures get() = signatures.reversed()
        .sortedByDescending { it.isDefaultFor(forReplyOrForward) }

    /**
     * Runs once per view model, so a reused instance does not report a second open.
     */
    init {
        medusaEventManager.trackSwitcherOpen()
    }

    /**
     * Checks isFeatureTypeEnabled, while canUseSignatureBuilder uses shouldSendFeature; the two
     * can differ.
     */
    val isSignatureBuilderLocked
        get() = !featureSettingsService.isFeatureTypeEnabled(FeatureType.SIGNATURE_BUILDER)

    fun canUseSignatureBuilder(): Boolean {
        return featureSettingsService.shouldSendFeature(FeatureType.SIGNATURE_BUILDER)
    }

    fun trackSignatureBuilderOpened() {
        medusaEventManager.trackSwitcherManageSignature()
    }

    fun trackNoSignatureSelected() {
        medusaEventManager.trackSwitcherNoSignature()
    }

    fun trackSignatureBuilderClicked() {
        medusaEventManager.trackSignatureSwitcherPickFromPremiumTemplatesClicked()
    }

    fun selectSignature(selectedSignature: Signature) {
        // The event is keyed by signatureUid, not the signature id.
        medusaEventManager.trackSwitcherSignatureSwitched(selectedSignature.signatureUid)
    }

    /**
     * Lets the dialog's provider factory supply the runtime mode while the other dependencies are
     * injected.
     */
    interface ViewModelFactory {
        fun create(forReplyOrForward: Boolean): SwitchSignatureViewModel
    }
}
