/*
 * Shows a login error as an alert dialog. The factories store title, message and a retry flag in
 * the arguments bundle. onCreateDialog rebuilds a LoginError from them and binds it to an inflated
 * layout. It adds Retry and Cancel buttons when retry is allowed, or a single OK button otherwise.
 * Retry calls into the host activity, which is captured in onAttach as a Retriable.
 */
package to.go.bratanix.login

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog

import email.titan.app.R

import to.go.bratanix.BaseDialogFragment

import androidx.databinding.DataBindingUtil
import unnamed.LoginError
import unnamed.LoginErrorAlertDialogBinding
import unnamed.Retriable

class LoginErrorDialogFragment : BaseDialogFragment() {
    companion object {
        fun fromLoginError(loginError: LoginError): LoginErrorDialogFragment {
            return newInstance(loginError.title, loginError.message, loginError.showRetry)
        }

        /**
         * These keys must match the ones read in onCreateDialog.
         */
        fun newInstance(title: String, message: String, showRetry: Boolean): LoginErrorDialogFragment {
            val fragment = LoginErrorDialogFragment()
            val bundle = Bundle()
            bundle.apply {
                putString("title", title)
                putString("message", message)
                putBoolean("show-retry", showRetry)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onAttach, which runs before onCreateDialog, so it is ready when the Retry button is
     * clicked.
     */
    private lateinit var _retriable: Retriable

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement Retriable; otherwise this cast throws
        // ClassCastException.
        _retriable = activity as Retriable
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        // The view is inflated with no parent because the builder attaches it to the dialog.
        val loginErrorBinding: LoginErrorAlertDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.login_error_alert_dialog, null, false)
        val bundle: Bundle = requireArguments()
        // Title and message must both be present; the !! operator throws if either key is missing.
        // getBoolean returns false when "show-retry" is absent.
        val title = bundle.getString("title")!!
        val message = bundle.getString("message")!!
        val shallRetry = bundle.getBoolean("show-retry")
        val loginError = LoginError(title, message, shallRetry)
        loginErrorBinding.setLoginError(loginError)
        if (loginError.showRetry) {
            builder.setView(loginErrorBinding.root)
                    .setPositiveButton(R.string.retry) { dialogInterface: DialogInterface, _: Int ->
                        _retriable.retry()
                        // The host is asked to retry before the dialog is dismissed.
                        dialogInterface.cancel()
                    }
                    .setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, _: Int -> dialogInterface.cancel() }
        } else {
            builder.setView(loginErrorBinding.root).setNegativeButton(R.string.OK) { dialogInterface: DialogInterface, _: Int -> dialogInterface.cancel() }
        }
        return builder.create()
    }
}
