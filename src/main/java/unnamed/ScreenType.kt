package unnamed

import androidx.annotation.DrawableRes
import email.titan.app.R

/**
 * What sent the user to the admin-panel hand-off screen (AdminPanelActivity). The renewal and get-mail screens
 * show a desktop picture above the heading; the others show none.
 */
enum class ScreenType(@DrawableRes val drawable: Int? = null) {
    UNKNOWN,
    DNS_BANNER,
    CREATE_GENERIC_MAILBOXES_NUDGE,
    AUTO_RENEW_BANNER(R.drawable.macbook),
    GET_NEO_MAIL(R.drawable.macbook),
}
