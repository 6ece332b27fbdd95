package unnamed

import android.content.Context
import email.titan.app.R

/** What a DNS re-check tells the user (DnsBannerDetailsHelper): fixed now, or still the same problem. */
object BannerRedirect {
    /** The message for a re-check that went from [previous] to [current]; null when there is nothing to say. */
    fun resolve(context: Context, previous: BannerCode, current: BannerCode): String? = when {
        current == BannerCode.ALL_GOOD && previous != BannerCode.ALL_GOOD -> context.getString(R.string.dns_fixed)
        current.showBanner && current == previous -> context.getString(R.string.dns_not_fixed_yet)
        else -> null
    }
}
