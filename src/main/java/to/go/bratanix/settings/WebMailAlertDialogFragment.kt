/*
 * Shows a title-less dialog that points the user to webmail for a setting, with artwork and
 * wording picked from the MailAlertType stored by newInstance. The type is written as its enum
 * name and is turned back into a value lazily, on first use in onCreateView. SignatureDesigner
 * gets an animated nudge image in a taller, cropped frame, Other gets a static illustration on a
 * background, and any other type keeps the layout's defaults. The close button is wired in
 * onViewCreated and only dismisses the dialog.
 */
package to.go.bratanix.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import email.titan.app.R
import to.go.bratanix.BaseDialogFragment
import unnamed.AppBuildConfig
import unnamed.DimensionUtils
import unnamed.MailAlertType
import unnamed.DialogSettingWebmailLayoutBinding as WebMailAlertDialogBinding
import androidx.core.content.ContextCompat
import unnamed.resolveDrawableAttr

internal class WebMailAlertDialogFragment : BaseDialogFragment() {
    private lateinit var binding: WebMailAlertDialogBinding

    /**
     * requireArguments throws when no arguments are set. A missing string falls back to Other,
     * while a name that matches no constant makes valueOf throw.
     */
    private val feature: MailAlertType by lazy {
        requireArguments().getString(KEY_WEB_MAIL_FEATURE)
                ?.let { MailAlertType.valueOf(it) }
                ?: MailAlertType.Other
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WebMailAlertDialogBinding.inflate(layoutInflater, container, false)
        val branding = AppBuildConfig.getProduct().appName

        when (feature) {
            MailAlertType.SignatureDesigner -> {
                // Loading through the application context ties the Glide request to the
                // application rather than to this fragment.
                val request = Glide.with(requireActivity().applicationContext)
                        .load(requireContext().resolveDrawableAttr(R.attr.signatureNudgeGif))
                request.into(binding.image)

                // The layout params are changed in place before the view is attached, so the new
                // height takes effect at the first layout.
                val layoutParams = binding.image.layoutParams
                layoutParams.height = DimensionUtils.dpToPx(requireContext(), 180)

                binding.message.text = getString(R.string.webmail_setting_signature_designer, branding)
                binding.image.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.root.setBackgroundResource(R.color.feature_nudge_bg)
            }
            MailAlertType.Other -> {
                binding.image.setBackgroundResource(R.drawable.webmail_settings_image_bg)
                binding.image.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.macbook))
                binding.message.text = getString(R.string.webmail_setting_alert_msg, branding)
            }
            else -> {}
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            closeButton.setOnClickListener {
                dismiss()
            }
        }
    }

    companion object Factory {
        val TAG = WebMailAlertDialogFragment::class.java.simpleName
        private const val KEY_WEB_MAIL_FEATURE = "web-mail-feature"

        fun newInstance(webMailFeature: MailAlertType): WebMailAlertDialogFragment {
            val args = Bundle().apply {
                putString(KEY_WEB_MAIL_FEATURE, webMailFeature.name)
            }
            return WebMailAlertDialogFragment().apply {
                arguments = args
            }
        }
    }
}
