/*
 * Confirms moving a mail thread into the priority inbox or out to the other inbox, then reports
 * the request to a listener. Thread id, direction, last sender and message id arrive as arguments
 * from newInstance. The direction picks the title and message texts. When moving to priority, a
 * sender not yet in the remote-config priority list gets a pre-checked checkbox offer. Move
 * records an analytics event, then passes a ChangeCategory built from the arguments plus the
 * checkbox state. Cancel only records an event. Injection in onCreate has to precede
 * onCreateDialog, which reads the remote config.
 */
package to.go.bratanix.category

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.BaseLoggedInDialogFragment
import to.go.velrelia.RemoteConfigManager
import unnamed.ChangeCategory
import unnamed.ChangeCategoryDialogBinding as ChangeCategoryBinding
import unnamed.MailEventReporter
import unnamed.PriorityAction
import unnamed.SenderUtils
import unnamed.applySpans
import androidx.core.content.ContextCompat
import unnamed.injector
import unnamed.replacePlaceholder

class ChangeCategoryDialog : BaseLoggedInDialogFragment() {

    @Inject lateinit var medusaEventManager: MailEventReporter

    @Inject lateinit var remoteConfigManager: RemoteConfigManager

    private lateinit var binding: ChangeCategoryBinding

    private var listener: ChangeCategoryDialogListener? = null

    /**
     * Defaults to moving out of priority when arguments are absent.
     */
    private val toPriority: Boolean by lazy { arguments?.getBoolean(ARG_TO_PRIORITY) ?: false }

    /**
     * Throws if arguments are missing or the sender entry is null; an empty string stands for no
     * known sender.
     */
    private val lastSender: String by lazy { arguments?.getString(ARG_LAST_SENDER, null)!! }

    /**
     * The comparison uses the normalized sender. For example, moving to priority with a sender
     * whose normalized form is not in the list returns true.
     */
    private val shouldSuggestPriority: Boolean
        get() = toPriority && lastSender.isNotEmpty() && !prioritySenders.contains(SenderUtils.normalizeSender(lastSender))

    /**
     * Reads the binding, so it is only valid after onCreateDialog. When the option is hidden, the
     * value is whatever the layout gives the checkbox.
     */
    private val isPriorityChecked: Boolean
        get() = binding.priorityCheckBox.isChecked

    private val prioritySenders: List<String>
        get() = remoteConfigManager.constantsConfig?.prioritySenders ?: emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment is preferred over the activity; with neither implementing the
        // interface, Move only records analytics.
        listener = (parentFragment as? ChangeCategoryDialogListener) ?: context as? ChangeCategoryDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        injector?.component?.injectChangeCategoryDialog(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        binding = ChangeCategoryBinding.inflate(inflater)
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)

        binding.titleView.setText(titleRes)
        // A non-empty sender gets the sender-specific text with the address filled in; otherwise
        // the no-sender text is used.
        binding.messageView.text = buildMessage(lastSender)

        dialog.setView(binding.root)

        dialog.setNegativeButton(getText(R.string.cancel)) { dialogInterface, which ->
            onCancelClick(dialogInterface, which)
        }

        dialog.setPositiveButton(getText(R.string.move)) { dialogInterface, which ->
            onMoveClick(
                dialogInterface,
                which
            )
        }

        // The checkbox is only made visible here; otherwise it keeps its layout visibility.
        if (shouldSuggestPriority) {
            showPriorityOption(binding)
        }

        return dialog.create()
    }

    private fun createChangeCategory(): ChangeCategory {
        // getLong falls back to 0 for a missing key, but the !! throws when arguments are null.
        // The message id may be null.
        val threadId = arguments?.getLong(ARG_THREAD_ID)!!
        val messageId = arguments?.getString(ARG_MESSAGE_ID, null)

        // The fourth field records whether a sender was known. The fifth carries the checkbox
        // state even when the checkbox was never shown.
        return ChangeCategory(
            threadId,
            toPriority,
            lastSender,
            lastSender.isNotEmpty(),
            isPriorityChecked,
            messageId
        )
    }

    private fun onCancelClick(dialog: DialogInterface, which: Int) {
        notifyCancelled()
    }

    private fun onMoveClick(dialog: DialogInterface, which: Int) {
        // The analytics event is recorded before the listener is called.
        applyMove(toPriority)
        listener?.onChangeCategoryRequested(createChangeCategory())
    }

    private fun notifyCancelled() {
        medusaEventManager.trackPriorityInboxAction(PriorityAction.CANCELLED)
    }

    /**
     * The parameter shadows the property; onMoveClick passes that same property value.
     */
    private fun applyMove(toPriority: Boolean) {
        if (toPriority) {
            medusaEventManager.trackPriorityInboxMove(
                PriorityAction.PRIORITY_INBOX_MOVED,
                isPriorityChecked
            )
        } else {
            medusaEventManager.trackPriorityInboxAction(PriorityAction.OTHERS_MOVED)
        }
    }

    private fun showPriorityOption(binding: ChangeCategoryBinding) {
        binding.priorityCheckBox.visibility = View.VISIBLE
        binding.priorityCheckBox.isChecked = true
        // Starts checked, so the sender is included unless the user opts out.
        binding.priorityCheckBox.text = buildHighlightedText(R.string.domain_change_priority, SenderUtils.formatSender(lastSender))
    }

    private fun buildMessage(sender: String): Spannable = if (sender.isNotEmpty()) {
        buildHighlightedText(moveSenderTextRes, sender)
    } else {
        buildHighlightedText(noSenderTextRes)
    }

    // Styles every "highlight" annotation of the string resource and fills in the "%s" placeholder
    private fun buildHighlightedText(@StringRes res: Int, email: String = ""): Spannable {
        // The cast needs the resource to carry markup; a plain string resource comes back as a
        // String and fails the cast.
        val spanned = getText(res) as SpannedString
        val spannableStringBuilder = SpannableStringBuilder(spanned)
        // Only annotations with key "style" and value "highlight" get the blue bold styling; any
        // other annotations are left unstyled.
        spannableStringBuilder.getSpans(0, spannableStringBuilder.length, Annotation::class.java)
            .filter { it.key == "style" && it.value == "highlight" }
            .forEach {
                val spans = listOf<Any>(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.secondary_blue)),
                    StyleSpan(Typeface.BOLD)
                )
                spannableStringBuilder.applySpans(it, spans)
            }

        // The default empty email removes the placeholder in the no-sender strings.
        return spannableStringBuilder.replacePlaceholder("%s", email)
    }

    private val titleRes: Int
        get() = if (toPriority) {
            R.string.move_to_priority_inbox_title
        } else {
            R.string.move_to_other_inbox_title
        }

    private val moveSenderTextRes: Int
        get() = if (toPriority) {
            R.string.move_to_priority_inbox_last_sender
        } else {
            R.string.move_to_other_inbox_last_sender
        }

    private val noSenderTextRes: Int
        get() = if (toPriority) {
            R.string.move_to_priority_inbox_no_sender
        } else {
            R.string.move_to_other_inbox_no_sender
        }

    interface ChangeCategoryDialogListener {
        fun onChangeCategoryRequested(changeCategory: ChangeCategory)
    }

    companion object {

        /**
         * Only the four argument fields are stored; the other ChangeCategory fields are recomputed
         * when Move is pressed.
         */
        fun newInstance(changeCategory: ChangeCategory): ChangeCategoryDialog {
            val dialog = ChangeCategoryDialog()
            val args = Bundle()
            args.putLong(ARG_THREAD_ID, changeCategory.threadId)
            args.putBoolean(ARG_TO_PRIORITY, changeCategory.toPriority)
            args.putString(ARG_LAST_SENDER, changeCategory.lastSender)
            args.putString(ARG_MESSAGE_ID, changeCategory.messageId)
            dialog.arguments = args

            return dialog
        }

        private const val ARG_THREAD_ID = "thread_id"

        private const val ARG_TO_PRIORITY = "to_priority"

        private const val ARG_LAST_SENDER = "last_sender"

        private const val ARG_MESSAGE_ID = "message_id"
    }
}
