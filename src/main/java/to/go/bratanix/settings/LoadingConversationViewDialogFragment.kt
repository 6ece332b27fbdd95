/*
 * Shows a non-cancellable progress dialog whose message says the conversation view is being turned
 * off or on, chosen from the boolean stored by newInstance.
 */
package to.go.bratanix.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import email.titan.app.R
import to.go.bratanix.BaseDialogFragment
import unnamed.LoadingConversationViewDialogBinding

internal class LoadingConversationViewDialogFragment : BaseDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if arguments are absent. A true flag, meaning the view is currently threaded,
        // selects turning_off, and false selects turning_on.
        val isThreaded = arguments?.getBoolean(KEY_THREADED_VIEW)!!
        val message = getString(when(isThreaded) {
            true -> R.string.turning_off
            else -> R.string.turning_on
        })

        val bindingView = LoadingConversationViewDialogBinding.inflate(LayoutInflater.from(context))
        bindingView.setMessage(message)

        return AlertDialog.Builder(requireActivity())
                .setView(bindingView.root)
                .setCancelable(false)
                .show()
    }

    companion object Factory {
        val TAG = LoadingConversationViewDialogFragment::class.java.simpleName
        private const val KEY_THREADED_VIEW: String = "threaded_view"

        fun newInstance(
                isThreadedView: Boolean
        ): LoadingConversationViewDialogFragment {
            val args = Bundle().apply {
                putBoolean(KEY_THREADED_VIEW, isThreadedView)
            }

            val fragment = LoadingConversationViewDialogFragment().apply {
                arguments = args
            }
            // Cancellation is also disabled on the built AlertDialog, so neither a back press nor
            // a tap outside closes it, and nothing in this class dismisses it.
            fragment.setCancelable(false)

            return fragment

        }
    }
}
