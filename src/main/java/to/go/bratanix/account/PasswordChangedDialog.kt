/*
 * Tells the user their password changed and sends them to login through a dialog that only its
 * login button can close. newInstance stores in the arguments whether any session is active.
 * onCreate reads that flag back, and loginAgain passes it to startHomeWithLogin with a
 * LoginActivity intent.
 */
package to.go.bratanix.account

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import email.titan.app.R
import to.go.bratanix.BaseDialogFragment
import to.go.bratanix.login.LoginActivity
import unnamed.startHomeWithLogin

class PasswordChangedDialog : BaseDialogFragment() {
    companion object {
        private const val ANY_SESSION_ACTIVE_ARG = "arg_any_session_active"

        fun newInstance(isAnySessionActive: Boolean) = PasswordChangedDialog().apply {
            arguments = Bundle().apply {
                putBoolean(ANY_SESSION_ACTIVE_ARG, isAnySessionActive)
            }
        }
    }

    private var anySessionActive = false

    /**
     * The dialog is dismissed first; if the fragment has no activity, navigation is skipped.
     */
    fun loginAgain() {
        dismiss()
        activity?.startHomeWithLogin(anySessionActive, Intent(requireContext(), LoginActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog.
        isCancelable = false
        // Missing arguments leave the flag false.
        anySessionActive = arguments?.getBoolean(ANY_SESSION_ACTIVE_ARG) ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.password_changed)
                .setMessage(R.string.login_again)
                .setPositiveButton(R.string.login_now) { _, _ ->
                    loginAgain()
                }
                .create()
    }
}
