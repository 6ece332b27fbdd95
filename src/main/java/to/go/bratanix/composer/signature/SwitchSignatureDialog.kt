/*
 * Shows a dialog that lets the user pick one of the account's signatures, pick no signature, or
 * open the signature builder. The companion invoke stores the signature id and the reply/forward
 * mode as arguments. The mode is passed to the injected view model factory. Each pick goes first
 * to a listener found at attach time, then to the view model for tracking, and then the dialog
 * dismisses itself. The builder button opens a designer dialog or, when the view model refuses, a
 * paywall, both shown on the parent fragment manager.
 */
package to.go.bratanix.composer.signature

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.BaseLoggedInDialogFragment
import to.go.bratanix.feature_paywall.FeaturePaywallLauncher
import to.go.bratanix.settings.WebMailAlertDialogFragment
import androidx.lifecycle.ViewModel
import unnamed.FeatureType
import unnamed.MailAlertType
import unnamed.Signature
import unnamed.SignatureListAdapter
import unnamed.SwitchSignatureDialogBinding
import unnamed.injector

class SwitchSignatureDialog : BaseLoggedInDialogFragment() {

    @Inject lateinit var viewModelFactory: SwitchSignatureViewModel.ViewModelFactory
    @Inject lateinit var featurePaywallDialogBuilder: FeaturePaywallLauncher

    private lateinit var binding: SwitchSignatureDialogBinding
    private lateinit var viewModel: SwitchSignatureViewModel
    /**
     * Stays null when neither the parent fragment nor the host implements the interface, so picks
     * are then only tracked.
     */
    private var listener: SwitchSignatureDialog.SwitchSignatureListener? = null

    /**
     * Lazy reads mean the arguments must already be set by the time of first access; a missing
     * bundle gives a null id and non-reply mode.
     */
    private val signatureIdArg: String? by lazy { arguments?.getString(SIGNATURE_ID) }
    private val isForReply: Boolean by lazy { arguments?.getBoolean(FOR_REPLY_OR_FORWARD) ?: false }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the host activity when both implement the listener.
        listener = parentFragment as? SwitchSignatureListener
            ?: context as? SwitchSignatureListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (injector()?.dispatcher ?: return).injectSwitchSignatureDialog(this)

        // Ignores modelClass and always builds a SwitchSignatureViewModel for the current mode.
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return viewModelFactory.create(isForReply) as T
            }
        }

        // Scoped to this fragment, so the same instance is reused across configuration changes
        // instead of being rebuilt.
        viewModel = ViewModelProvider(this, factory).get(SwitchSignatureViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If injection was skipped because no injector exists, the view model was never set, so a
        // plain default dialog is returned.
        if (!::viewModel.isInitialized) return super.onCreateDialog(savedInstanceState)
        binding = SwitchSignatureDialogBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        // The adapter gets both the id passed in the arguments and the mode's default id from the
        // view model, plus the two click handlers.
        binding.signatureList.adapter = SignatureListAdapter(
            viewModel.sortedSignatures,
            signatureIdArg,
            viewModel.signatureId,
            ::onClickSwitchSignature,
            ::onClickNoSignature,
        )

        // Dismisses before showing the next fragment, and tracks the click in both outcomes.
        binding.signatureBuilderButton.setOnClickListener {
            dismiss()
            if (viewModel.canUseSignatureBuilder()) {
                showSignatureDesignerDialog()
            } else {
                featurePaywallDialogBuilder
                    .createFragment(
                        featureType = FeatureType.SIGNATURE_BUILDER,
                        source = "signature_builder_composer_signature_switcher"
                    )
                    .show(parentFragmentManager, "signature-designer-paywall")
            }
            viewModel.trackSignatureBuilderClicked()
        }

        // Opens the designer directly with no paywall check, unlike the builder button.
        binding.noSignatureButton.setOnClickListener {
            dismiss()
            showSignatureDesignerDialog()
            viewModel.trackSignatureBuilderOpened()
        }

        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setView(binding.root)
            .create()
    }

    private fun showSignatureDesignerDialog() {
        WebMailAlertDialogFragment.newInstance(MailAlertType.SignatureDesigner)
            .show(parentFragmentManager, WebMailAlertDialogFragment.TAG)
    }

    private fun onClickNoSignature() {
        listener?.onNoSignatureSelected()
        viewModel.trackNoSignatureSelected()
        dismiss()
    }

    /**
     * The listener is notified before tracking, so the composer reacts even though tracking sends
     * only the signatureUid.
     */
    private fun onClickSwitchSignature(selectedSignature: Signature) {
        listener?.onSignatureSelected(selectedSignature)
        viewModel.selectSignature(selectedSignature)
        dismiss()
    }

    interface SwitchSignatureListener {
        fun onSignatureSelected(signature: Signature)
        fun onNoSignatureSelected()
    }

    companion object {

        private const val SIGNATURE_ID = "signature-id"
        private const val FOR_REPLY_OR_FORWARD = "for_reply_or_forward"

        /**
         * Allows SwitchSignatureDialog(id, forReply) call syntax; a null id is stored as is.
         */
        operator fun invoke(id: String?, forReply: Boolean) =
            SwitchSignatureDialog().apply {
                arguments = Bundle().apply {
                    putString(SIGNATURE_ID, id)
                    putBoolean(FOR_REPLY_OR_FORWARD, forReply)
                }
            }
    }
}
