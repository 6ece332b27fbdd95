package to.go.bratanix

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A dialog with a title, a message and a button, made with [Builder]. A tap on the button is
 * reported, with the request id the dialog was built with, to the [Listener] that shows it: the
 * parent fragment if it is one, else the activity. What it shows is kept in its arguments, so a
 * dialog recreated with its activity looks the same.
 */
class ConfirmationDialogFragment : DialogFragment() {

    enum class ButtonType { Positive }

    interface Listener {
        fun onButtonClicked(requestId: Int, buttonType: ButtonType) {}
    }

    class Builder(private val context: Context, requestId: Int) {
        private val args = Bundle().apply { putInt(REQUEST_ID, requestId) }

        fun setTitle(titleRes: Int) = apply { args.putCharSequence(TITLE, context.getText(titleRes)) }

        fun setMessage(messageRes: Int) = apply { args.putCharSequence(MESSAGE, context.getText(messageRes)) }

        fun setMessage(message: CharSequence) = apply { args.putCharSequence(MESSAGE, message) }

        fun setPositiveButton(textRes: Int) = apply { args.putCharSequence(POSITIVE, context.getText(textRes)) }

        fun setPositiveButton(text: CharSequence) = apply { args.putCharSequence(POSITIVE, text) }

        /** Whether back dismisses the dialog. */
        fun setCancelable(cancelable: Boolean) = apply { args.putBoolean(CANCELABLE, cancelable) }

        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { args.putBoolean(CANCELED_ON_TOUCH_OUTSIDE, cancel) }

        fun build(): ConfirmationDialogFragment = ConfirmationDialogFragment().also { it.arguments = args }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        isCancelable = args.getBoolean(CANCELABLE, true)
        val builder = AlertDialog.Builder(requireContext())
        args.getCharSequence(TITLE)?.let { builder.setTitle(it) }
        args.getCharSequence(MESSAGE)?.let { builder.setMessage(it) }
        args.getCharSequence(POSITIVE)?.let { text ->
            builder.setPositiveButton(text) { _, _ -> report(ButtonType.Positive) }
        }
        return builder.create().apply {
            setCanceledOnTouchOutside(args.getBoolean(CANCELED_ON_TOUCH_OUTSIDE, true))
        }
    }

    private fun report(buttonType: ButtonType) {
        val listener = parentFragment as? Listener ?: activity as? Listener
        listener?.onButtonClicked(requireArguments().getInt(REQUEST_ID), buttonType)
    }

    private companion object {
        const val REQUEST_ID = "request_id"
        const val TITLE = "title"
        const val MESSAGE = "message"
        const val POSITIVE = "positive"
        const val CANCELABLE = "cancelable"
        const val CANCELED_ON_TOUCH_OUTSIDE = "canceled_on_touch_outside"
    }
}
