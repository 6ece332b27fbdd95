package unnamed

import androidx.annotation.StringRes
import email.titan.app.R

/**
 * Which threads of a folder a thread list shows. The thread and message queries compare the
 * constant's name (ThreadDao, MessageDao2); the ordinal is the low part of a sieve's state.
 * [title] is the thread list's status header while the filter is on.
 */
enum class ThreadFilter(@StringRes val title: Int) {
    ALL(R.string.filter_all),
    UNREAD(R.string.filter_unread),
    STARRED(R.string.starred)
}
