/*
 * Explains why a password reset cannot go ahead, using one boolean argument to pick between two
 * title and message texts. The message comes from a string resource in which annotation spans mark
 * where links belong. The support link launches FeedbackActivity through an activity-result
 * launcher, and an OK result shows a snackbar confirming that feedback was sent.
 */
package to.go.bratanix.forgot_password

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import email.titan.app.R
import to.go.bratanix.BaseFragment
import to.go.bratanix.feedback.FeedbackActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import unnamed.BaseResetPasswordHelperBinding as ResetPasswordHelpBinding
import androidx.activity.result.ActivityResultLauncher
import unnamed.applyLinkStyle
import unnamed.injector

class ResetPasswordHelpFragment : BaseFragment() {
    /**
     * Assigned in onCreateView and read later by onFeedbackResult as the snackbar's anchor view.
     */
    private lateinit var binding: ResetPasswordHelpBinding

    /**
     * Initialized as a property, so registration happens when the fragment is constructed, before
     * it is created, as the Activity Result API requires.
     */
    private val feedbackLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult().wrapWithLogger()
    ) { result: ActivityResult ->
        this.onFeedbackResult(
            result
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injector()!!.repository.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ResetPasswordHelpBinding.inflate(inflater, container, false)

        setUpViews()
        return binding.root
    }

    private fun setUpViews() {
        binding.toolbar.setNavigationOnClickListener { v: View -> this.onNavigateBack(v) }
        // Reads false when the key is absent, which selects the non_flock_cloud texts.
        val isAlternateEmailUnset = requireArguments().getBoolean(
            ALTERNATE_EMAIL_NOT_FOUND_EXTRA_KEY
        )
        binding.titleText.text = getTitleText(isAlternateEmailUnset)
        binding.messageText.text = buildMessage(isAlternateEmailUnset)
        binding.messageText.setMovementMethod(LinkMovementMethod())
    }

    private fun buildMessage(isAlternateEmailUnset: Boolean): Spannable {
        // The resource must contain markup so that getText returns a SpannedString; a plain string
        // resource comes back as a String and this cast throws.
        val message = getText(
            if (isAlternateEmailUnset) R.string.alternate_email_not_found_desc else R.string.non_flock_cloud_user_dialog_desc
        ) as SpannedString

        // Link styling is applied to a mutable copy, while the spans are read from the unchanged
        // original.
        val builder = SpannableStringBuilder(message)
        for (annotation in message.getSpans(
            0, message.length, Annotation::class.java
        )) {
            // Only annotations whose key is "link" and whose value is "titan_support" become
            // links; all other annotations stay plain text.
            if (annotation.key == "link") {
                when (annotation.value) {
                    "titan_support" -> {
                        // Passes the annotation and a callback that opens the feedback screen when
                        // the link is used.
                        builder.applyLinkStyle(requireContext(), annotation) { this.onContactSupport() }
                    }
                }
            }
        }
        return builder
    }

    private fun getTitleText(isAlternateEmailUnset: Boolean): String {
        return getString(
            if (isAlternateEmailUnset) R.string.alternate_email_not_found_title else R.string.non_flock_cloud_user_dialog_title
        )
    }

    private fun onFeedbackResult(result: ActivityResult) {
        // Only RESULT_OK shows the snackbar; a cancelled or any other result does nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            Snackbar.make(binding.root, R.string.feedback_sent, BaseTransientBottomBar.LENGTH_SHORT).show()
        }
    }

    private fun onContactSupport() {
        openFeedback()
    }

    private fun onNavigateBack(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun openFeedback() {
        val intent = FeedbackActivity.createIntent(requireActivity())
        feedbackLauncher.launch(intent)
    }

    companion object {
        private const val ALTERNATE_EMAIL_NOT_FOUND_EXTRA_KEY = "alternate-email-not-found-key"

        /**
         * Passing true selects the alternate-email-not-found texts, and false selects the
         * non_flock_cloud texts.
         */
        fun newInstance(alternateEmailUnset: Boolean): ResetPasswordHelpFragment {
            val fragment = ResetPasswordHelpFragment()
            val bundle = Bundle()
            bundle.putBoolean(
                ALTERNATE_EMAIL_NOT_FOUND_EXTRA_KEY, alternateEmailUnset
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
