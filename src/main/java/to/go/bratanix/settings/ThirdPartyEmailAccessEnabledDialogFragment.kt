/*
 * Shows a title-less dialog announcing that third-party email access is enabled, with a next-steps
 * paragraph whose annotated link opens the IMAP help page. The analytics reporter is injected in
 * onCreate and later used from the link's click handler, so injection must succeed before the text
 * is tapped. The close button only dismisses the dialog.
 */
package to.go.bratanix.settings

import android.os.Bundle
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.BaseDialogFragment
import unnamed.AppBuildConfig
import unnamed.MailEventReporter
import unnamed.Navigator
import unnamed.ThirdPartyEmailAccessEnabledBinding
import unnamed.applyLinkStyle
import unnamed.injector

class ThirdPartyEmailAccessEnabledDialogFragment : BaseDialogFragment() {
    @Inject internal lateinit var medusaEventManager: MailEventReporter

    private lateinit var binding: ThirdPartyEmailAccessEnabledBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val injector = injector() ?: return
        injector.dispatcher?.injectThirdPartyEmailAccessEnabledDialogFragment(this) ?: return

        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ThirdPartyEmailAccessEnabledBinding.inflate(layoutInflater, container, false)

        binding.run {
            thirdPartyEnabledText.text = getString(R.string.third_party_email_access, AppBuildConfig.getProduct().appName)
            // Clickable spans react to taps only when the TextView uses a link movement method.
            nextStepsText.movementMethod = LinkMovementMethod.getInstance()
            nextStepsText.text = buildNextStepsText()
            closeButton.setOnClickListener {
                dismiss()
            }
        }

        return binding.root
    }

    private fun buildNextStepsText(): SpannableStringBuilder {
        // The cast requires the next_steps resource to carry styling or annotation markup, because
        // a plain string would come back as a String and fail here.
        val nextStepsString = getText(R.string.next_steps) as SpannedString
        val builder = SpannableStringBuilder(nextStepsString)
        val annotations = nextStepsString.getSpans(0, nextStepsString.length, Annotation::class.java)

        // Only annotations with the key link are styled, and each one, when tapped, logs the click
        // and then opens the help URL.
        annotations.filter { it.key == "link"}.forEach {
            builder.applyLinkStyle(requireContext(), it) {
                medusaEventManager.trackNextStepsToConfigureThirdAppsClicked()
                Navigator.openUrl(this, AppBuildConfig.imapHelpUrl)
            }
        }
        return builder
    }

    companion object Factory {
        val TAG = ThirdPartyEmailAccessEnabledDialogFragment::class.java.simpleName
        fun newInstance( ): ThirdPartyEmailAccessEnabledDialogFragment = ThirdPartyEmailAccessEnabledDialogFragment()
    }
}
