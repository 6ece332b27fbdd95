package unnamed

import javax.inject.Inject

/**
 * The helper of the Mail tab's add-Gmail banner (BannerType.ADD_GMAIL_ACCOUNT). BannerProvider is
 * given it with the other banner helpers, but builds no banner of that type itself.
 */
class GmailBannerHelper @Inject constructor()
