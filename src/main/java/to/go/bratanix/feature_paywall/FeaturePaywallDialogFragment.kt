/*
 * Shows a dialog that pitches an upgrade for one feature, chosen by a feature type and a source
 * string stored in the fragment arguments. onAttach finds the completion listener, and onCreate
 * injects dependencies, builds the view model from the injected factory and subscribes to its
 * upgrade and dismiss events. onCreateView then picks a content view for the feature type and
 * wraps most of them in the shared paywall layout. Some sources also move the dialog window so it
 * sits like a tooltip or a bottom nudge. Confirming an upgrade opens the upgrade plan screen, and
 * every dismissal is reported to the listener.
 */
package to.go.bratanix.feature_paywall

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.BaseLoggedInDialogFragment
import to.go.bratanix.upgradePlan.UpgradePlanActivity
import unnamed.FeatureAdvanceAntivirusPaywallBinding as AdvancedAntivirusBinding
import unnamed.FeatureAdvanceTrackingPaywallBinding as AdvancedTrackingBinding
import unnamed.AttachmentTrackingPaywallContentBinding as AttachmentTrackingBinding
import unnamed.DimensionUtils
import unnamed.EmailTemplatePaywallContentBinding as EmailTemplatesBinding
import unnamed.FeatureSourceDefaults
import unnamed.FeatureType
import unnamed.FeaturePaywallBinding
import unnamed.FeaturePaywallCompletionListener
import unnamed.SchedulePaywallContentBinding
import unnamed.LabelPaywallContentBinding
import unnamed.LoggerFactory
import unnamed.GifPaywallContentBinding as PaywallImageBinding
import unnamed.ReadReceiptsBinding
import unnamed.SmartWritePaywallContentBinding as TitanAiBinding
import unnamed.TooltipHelper
import unnamed.injector
import unnamed.observeEvent

class FeaturePaywallDialogFragment : BaseLoggedInDialogFragment() {

    /**
     * Set only in onCreate, and only when injection goes ahead; onCreateView checks whether it is
     * initialized before building any view.
     */
    lateinit var viewModel: FeaturePaywallViewModel
        private set

    @Inject
    lateinit var viewModelFactory: FeaturePaywallViewModel.FeaturePaywallFactory

    /**
     * Assigned in onAttach, so it is ready before onDismiss can use it.
     */
    lateinit var featurePaywallCompletionListener: FeaturePaywallCompletionListener

    //Feature type is passed in the arguments
    private val featureType by lazy { FeatureType.valueOf(requireArguments().getString(FEATURE_TYPE)!!) }
    /**
     * A missing source argument becomes an empty string, which openUpgradePlanOnConfirm replaces
     * with a per-feature default; the feature type argument, by contrast, must be present and must
     * match an enum constant name, or the first read throws.
     */
    private val source by lazy { arguments?.getString(Source).orEmpty() }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent fragment takes precedence over the host context; whichever is chosen must
        // implement the listener, or the cast throws ClassCastException.
        featurePaywallCompletionListener = if (parentFragment != null) {
            parentFragment as FeaturePaywallCompletionListener
        } else {
            context as FeaturePaywallCompletionListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // When the dispatcher is null, onCreate stops here with no view model and no observers,
        // and onCreateView then returns no view.
        injector()!!.dispatcher?.injectFeaturePaywallDialogFragment(this) ?: return

        LOGGER.info("Showing paywall dialog for featureType: $featureType with source: $source")

        //Initialize View Model
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // ViewModelProvider calls this only when no model exists yet for this fragment, so
                // after recreation the existing model keeps the feature type and source it was
                // built with.
                return viewModelFactory.create(featureType, source) as T
            }
        })[FeaturePaywallViewModel::class.java]

        // true opens the upgrade screen; false does nothing, and the dialog stays open either way.
        viewModel.getPaywallEvent().observeEvent(this) { upgrade: Boolean ->
            openUpgradePlanOnConfirm(upgrade)
        }

        //Dismiss paywall
        viewModel.getDismissEvent().observe(this) {
            // dismiss leads to onDismiss, which notifies the completion listener.
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // No view when onCreate returned before the view model was created
        if (!::viewModel.isInitialized) {
            return null
        }

        // Most types get the shared layout, but advanced tracking (for any source except
        // "attachment_tracking") and advanced antivirus return their own standalone layouts
        // without that wrapper; unlisted types get the shared layout with an empty content
        // container.
        val view = when (featureType) {
            FeatureType.SIGNATURE_BUILDER -> {
                inflatePaywallLayout(
                    inflater,
                    createSignatureBuilderView(),
                    ::modifyViewForSignatureDesignerNudge
                )
            }
            FeatureType.ADVANCED_TRACKING -> {
                if (source == "attachment_tracking") {
                    inflatePaywallLayout(inflater, createAttachmentTrackingView())
                } else {
                    createAdvancedTrackingView(inflater)
                }
            }
            // Both types share the schedule content; createFollowupReminderView picks the second
            // option's text by type.
            FeatureType.EMAIL_REMINDERS,
            FeatureType.SCHEDULE_SEND -> {
                inflatePaywallLayout(inflater, createFollowupReminderView())
            }
            FeatureType.ADVANCE_ANTIVIRUS -> {
                createAdvancedAntivirusView(inflater)
            }
            FeatureType.EMAIL_LABELS -> {
                inflatePaywallLayout(inflater, createEmailLabelsView())
            }
            // The modifier only acts for the two global read-receipt sources.
            FeatureType.READ_RECEIPTS,
            FeatureType.READ_RECEIPTS_OPEN -> {
                inflatePaywallLayout(
                    inflater,
                    createReadReceiptsView(),
                    ::modifyViewForGlobalReadReceiptsPaywall
                )
            }
            FeatureType.EMAIL_TEMPLATES -> {
                inflatePaywallLayout(inflater, createEmailTemplatesView())
            }
            FeatureType.TITAN_AI -> {
                inflatePaywallLayout(inflater, createTitanAiView())
            }
            FeatureType.APPOINTMENT_BOOKING -> {
                inflatePaywallLayout(inflater, createGifAbPaywallView())
            }
            else -> {
                inflatePaywallLayout(inflater, null)
            }
        }

        // Give the paywall view focus
        view.requestFocus()
        return view
    }

    /**
     * Runs on every dismissal, whether it comes from the view model event or from the user
     * cancelling, so the listener always hears which feature's paywall closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        featurePaywallCompletionListener.onPaywallDismissed(featureType)
        super.onDismiss(dialog)
    }

    /**
     * The view model is bound before onInflated runs, so a modifier sees a fully bound layout;
     * passing a null view leaves the content container empty.
     */
    private fun inflatePaywallLayout(inflater: LayoutInflater, view: View?,
                                     onInflated: (FeaturePaywallBinding) -> Unit = {}): View {
        val binding = FeaturePaywallBinding.inflate(inflater, null, false)

        if (view != null) {
            binding.contentContainer.addView(view)
        }

        binding.viewModel = viewModel
        onInflated(binding)
        return binding.root
    }

    private fun createGifAbPaywallView() : View {
        val lm = PaywallImageBinding.inflate(layoutInflater, null, false)
        // Using the application context ties the GIF load to the application lifecycle rather than
        // to this fragment.
        Glide.with(requireActivity().applicationContext).load(R.drawable.gif_ab_paywall).into(lm.paywallImage)
        return lm.root
    }

    private fun createAttachmentTrackingView(): View {
        val rs = AttachmentTrackingBinding.inflate(layoutInflater, null, false)
        return rs.root
    }

    private fun createEmailLabelsView(): View {
        return LabelPaywallContentBinding.inflate(layoutInflater, null, false).root
    }

    private fun createEmailTemplatesView(): View {
        val lm = EmailTemplatesBinding.inflate(layoutInflater, null, false)
        lm.selfIntroduction.label.setText(R.string.self_introduction)
        lm.askIntroduction.label.setText(R.string.ask_introduction)
        lm.salesFollowUp.label.setText(R.string.sales_follow_up)
        return lm.root
    }

    private fun createAdvancedTrackingView(inflater: LayoutInflater): View {
        val ts = AdvancedTrackingBinding.inflate(inflater, null, false)
        ts.viewModel = viewModel
        // Only this source shows the global icon and moves the window next to it.
        if (source == "advanced_tracking_global_icon") {
            ts.globalIcon.visibility = View.VISIBLE
            // DialogFragment creates its dialog before onCreateView, so the window this reads
            // already exists.
            positionTooltipWindow(ts.root)
        }
        return ts.root
    }

    private fun createAdvancedAntivirusView(inflater: LayoutInflater): View {
        val rs = AdvancedAntivirusBinding.inflate(inflater, null, false)
        rs.viewModel = viewModel
        return rs.root
    }

    private fun createReadReceiptsView(): ConstraintLayout {
        return ReadReceiptsBinding.inflate(layoutInflater, null, false).root
    }

    private fun createFollowupReminderView(): View {
        val tq = SchedulePaywallContentBinding.inflate(layoutInflater, null, false)
        tq.tomorrowText = getString(R.string.followup_reminder_tomorrow)
        // EMAIL_REMINDERS shows the one-week option; SCHEDULE_SEND, the only other caller, shows
        // Monday morning.
        tq.nextText = getString(
            if (featureType == FeatureType.EMAIL_REMINDERS)
                R.string.followup_reminder_in_1_week
            else
                R.string.monday_morning
        )
        return tq.root
    }

    private fun createSignatureBuilderView(): View {
        val lm = PaywallImageBinding.inflate(layoutInflater, null, false)
        Glide.with(requireActivity().applicationContext).load(R.drawable.signature_designer_paywall)
            .into(lm.paywallImage)
        return lm.root
    }

    private fun createTitanAiView(): View {
        return TitanAiBinding.inflate(layoutInflater, null, false).root
    }

    /**
     * Pins the window to the top and shifts it right by the screen width minus 40 dp. For example,
     * on a 1080 px wide screen where 40 dp is 110 px, x is 970. The right padding and transparent
     * background leave only the content visible next to the icon.
     */
    private fun positionTooltipWindow(view: View) {
        val window = dialog!!.window!!
        window.setGravity(Gravity.TOP)
        val layoutParams = window.attributes
        val screenWidth = requireContext().resources.displayMetrics.widthPixels
        layoutParams.x = screenWidth - DimensionUtils.dpToPx(view.context, 40)
        layoutParams.y = DimensionUtils.dpToPx(view.context, 20)
        view.setPadding(0, 0, DimensionUtils.dpToPx(view.context, 10), 0)
        window.attributes = layoutParams
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    private fun applyBottomNudgeWindow() {
        val window = dialog!!.window!!
        window.setGravity(Gravity.BOTTOM)
        val params = window.attributes
        // Bundle.getInt returns 0 when the key is missing, which leaves the window flush with the
        // bottom edge; with BOTTOM gravity, y is an offset upward from that edge.
        val yPos = requireArguments().getInt("nudge_item_y_pos")
        params.y = yPos
        window.attributes = params
        window.setBackgroundDrawableResource(R.color.transparent)
    }


    /**
     * Any other source leaves the default centered dialog unchanged.
     */
    private fun modifyViewForGlobalReadReceiptsPaywall(binding: FeaturePaywallBinding) {
        if (source != "global_read_receipts"
            && source != "rr_capping_global_rr") {
            return
        }

        positionTooltipWindow(binding.root)
        binding.globalIcon.visibility = View.VISIBLE

    }

    /**
     * Only the composer nudge source gets the larger title, the bottom window and the arrow placed
     * under the anchoring item.
     */
    private fun modifyViewForSignatureDesignerNudge(binding: FeaturePaywallBinding) {
        if (source != "signature_builder_composer_nudge") {
            return
        }
        binding.apply {
            title.setTextSize(20F)
        }
        applyBottomNudgeWindow()
        binding.downArrow.visibility = View.VISIBLE
        val xPos = requireArguments().getInt("nudge_item_x_pos")
        val width = requireArguments().getInt("nudge_item_width")
        // The anchor's x position and width come from createSignatureNudgeFragment's arguments; a
        // missing key reads as 0.
        TooltipHelper.position(binding.root, binding.downArrow, xPos, width)
    }

    companion object {

        private const val FEATURE_TYPE = "feature_type"
        private const val Source = "source"

        private val LOGGER = LoggerFactory.getLogger(FeaturePaywallDialogFragment::class.java, "paywall-dialog")

        /**
         * Stores the enum name so featureType can rebuild it with valueOf.
         */
        fun createFragment(featureType: FeatureType, source: String): FeaturePaywallDialogFragment {
            val fragment = FeaturePaywallDialogFragment()
            val bundle = Bundle()
            bundle.putString(FEATURE_TYPE, featureType.name)
            bundle.putString(Source, source)
            fragment.arguments = bundle
            fragment.isCancelable = true
            return fragment
        }

        /**
         * Also stores the anchor geometry that applyBottomNudgeWindow and
         * modifyViewForSignatureDesignerNudge read back; isCancelable keeps the DialogFragment
         * default.
         */
        fun createSignatureNudgeFragment(itemXPos: Int, itemYPos: Int, itemWidth: Int): FeaturePaywallDialogFragment {
            val fragment = FeaturePaywallDialogFragment()
            val bundle = Bundle()
            bundle.putString(FEATURE_TYPE, FeatureType.SIGNATURE_BUILDER.name)
            bundle.putString(Source, "signature_builder_composer_nudge")
            bundle.putInt("nudge_item_x_pos", itemXPos)
            bundle.putInt("nudge_item_y_pos", itemYPos)
            bundle.putInt("nudge_item_width", itemWidth)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun openUpgradePlanOnConfirm(upgrade: Boolean) {
        // For example, a fragment built with an empty source sends the upgrade screen
        // FeatureSourceDefaults' value for its feature type instead of an empty string.
        val s = if (source.isEmpty()) {
            FeatureSourceDefaults.defaultSourceFor(featureType)
        } else {
            source
        }

        if (upgrade) {
            startActivity(
                UpgradePlanActivity.createIntentWithFeatureText(
                    requireContext(),
                    s,
                    viewModel.getFeatureTitle(requireContext(), featureType),
                    triggeredFromPaywall = true)
            )
        }
    }
}
