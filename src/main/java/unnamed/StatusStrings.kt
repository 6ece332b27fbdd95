package unnamed

import android.content.Context
import email.titan.app.R

/** What the send snackbar says while a message goes out: sending, or waiting to be back online. */
object StatusStrings {
    fun get(context: Context, isOnline: Boolean?): String =
        context.getString(if (isOnline == false) R.string.sending_draft_offline else R.string.sending_draft)
}
