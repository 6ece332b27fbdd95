/*
 * Builds confirmation dialogs for error codes, each with a title, a message and a single positive
 * button. createErrorDialog sends the three not-found codes to the account-not-found dialog and
 * the send failure to a dialog whose button asks to try again. Any other code throws
 * IllegalStateException instead of returning a dialog.
 */
package unnamed

import android.content.Context
import email.titan.app.R
import to.go.bratanix.ConfirmationDialogFragment

fun createAccountNotFoundDialog(context: Context): ConfirmationDialogFragment {
    return ConfirmationDialogFragment
        .Builder(context, 645)
        .setTitle(R.string.account_not_found_title)
        .setMessage(R.string.account_not_found_desc)
        .setPositiveButton(R.string.OK)
        .build()
}

fun createUnableToSendEmailDialog(context: Context): ConfirmationDialogFragment {
    return ConfirmationDialogFragment
        .Builder(context, 646)
        .setTitle(R.string.unable_to_send_email_title)
        .setMessage(R.string.unable_to_send_email_desc)
        .setPositiveButton(R.string.try_again_button)
        .build()
}

fun createErrorDialog(error: ErrorCode, ctx: Context): ConfirmationDialogFragment {
    return when (error) {
        // DOMAIN_NOT_FOUND, ACCOUNT_NOT_FOUND and NOT_FOUND share one dialog, so the user sees the
        // same title and message for all three.
        ErrorCode.DOMAIN_NOT_FOUND,
        ErrorCode.ACCOUNT_NOT_FOUND,
        ErrorCode.NOT_FOUND -> createAccountNotFoundDialog(ctx)
        ErrorCode.UNABLE_TO_SEND_EMAIL -> createUnableToSendEmailDialog(ctx)
        else -> throw IllegalStateException("Dialogs are not used for other errors")
    }
}
