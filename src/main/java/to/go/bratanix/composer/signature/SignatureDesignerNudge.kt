/*
 * Shows a no-title dialog nudging toward the signature designer, placed near a list item whose x,
 * y and width pass through the arguments set by newInstance. onCreateView inflates the layout,
 * pins the window to the bottom, aligns the tooltip, loads a themed GIF and wires the clicks. The
 * button opens a webmail alert, records that the builder was opened and dismisses the dialog.
 */
package to.go.bratanix.composer.signature

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.BaseLoggedInDialogFragment
import to.go.bratanix.settings.WebMailAlertDialogFragment
import unnamed.MailAlertType
import javax.inject.Provider
import unnamed.DialogSignatureDesignerNudgeBinding
import to.go.bratanix.composer.signature.SwitchSignatureViewModel
import unnamed.TooltipPlacer
import unnamed.injector
import unnamed.resolveDrawableAttr

class SignatureDesignerNudge : BaseLoggedInDialogFragment() {
    @Inject
    lateinit var viewModelProvider: Provider<SwitchSignatureViewModel>
    private lateinit var viewModel: SwitchSignatureViewModel
    private lateinit var binding: DialogSignatureDesignerNudgeBinding
    /**
     * Read lazily on first use, so the arguments must already be set; requireArguments throws
     * otherwise.
     */
    val xPos: Int by lazy { requireArguments().getInt("item_x_pos") }
    val yPos: Int by lazy { requireArguments().getInt("item_y_pos") }
    private val width: Int by lazy { requireArguments().getInt("item_width") }

    companion object {
        fun newInstance(itemXPos: Int, itemYPos: Int, itemWidth: Int): SignatureDesignerNudge =
            SignatureDesignerNudge().apply {
                arguments = Bundle().apply {
                    putInt("item_x_pos", itemXPos)
                    putInt("item_y_pos", itemYPos)
                    putInt("item_width", itemWidth)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injector()?.dispatcher?.injectSignatureDesignerNudge(this) ?: return
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                viewModelProvider.get() as T
        }).get(SwitchSignatureViewModel::class.java)
        // Called in onCreate because DialogFragment applies the style when it builds its dialog,
        // which happens after this point.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent because the dialog window hosts the root.
        binding = DialogSignatureDesignerNudgeBinding.inflate(inflater, null, false)
        // DialogFragment has already created the dialog by now, so configureWindow can reach its
        // window.
        configureWindow()
        val rootView = binding.root
        TooltipPlacer.place(rootView, binding.tooltip, xPos, width)
        loadGif()
        bindClicks()
        return binding.root
    }

    fun configureWindow() {
        val window = dialog!!.window!!
        window.setGravity(Gravity.BOTTOM)
        val windowParams = window.attributes
        // With bottom gravity, y is the offset up from the bottom edge: a yPos of 200 lifts the
        // dialog 200 pixels above the bottom of the screen.
        windowParams.y = yPos
        window.attributes = windowParams
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    fun bindClicks() {
        binding.overlayImage.setOnClickListener { dismiss() }
        binding.nudgeButton.setOnClickListener {
            // Shown on the parent fragment manager so the alert stays up after this dialog
            // dismisses itself.
            WebMailAlertDialogFragment.newInstance(MailAlertType.SignatureDesigner)
                .show(parentFragmentManager, "webmail-alert-dialog-switch-signature")
            viewModel.trackSignatureBuilderOpened()
            dismiss()
        }
    }

    fun loadGif() {
        // The application context ties the load to no fragment lifecycle, and the GIF comes from a
        // theme attribute, so each theme can supply its own.
        Glide.with(requireContext().applicationContext)
            .load(requireContext().resolveDrawableAttr(R.attr.signatureNudgeGif))
            .into(binding.previewImage)
    }
}
