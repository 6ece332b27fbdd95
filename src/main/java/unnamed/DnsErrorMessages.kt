package unnamed

import android.content.Context
import email.titan.app.R

/*
 * The DNS banner's title and text for each state of the domain's records (DnsBannerDetailsHelper):
 * the same for every account, and for a partner's customer with the offer to set the records up
 * for them.
 */

fun forDefault(context: Context, code: BannerCode): DnsErrorMessage = DnsErrorMessage.build {
    val (titleRes, bodyRes) = dnsTexts(code)
    title = context.getString(titleRes)
    body = context.getString(bodyRes)
}

fun forPartner(context: Context, code: BannerCode): DnsErrorMessage = DnsErrorMessage.build {
    val (titleRes, bodyRes) = dnsTexts(code)
    title = context.getString(titleRes)
    body = context.getString(bodyRes) + if (code.showBanner) " " + context.getString(R.string.dns_partner_help) else ""
}

private fun dnsTexts(code: BannerCode): Pair<Int, Int> = when (code) {
    BannerCode.ALL_GOOD -> R.string.dns_all_good_title to R.string.dns_all_good_body
    BannerCode.BAD_DOMAIN -> R.string.dns_bad_domain_title to R.string.dns_bad_domain_body
    BannerCode.BAD_MX -> R.string.dns_bad_mx_title to R.string.dns_bad_mx_body
    BannerCode.BAD_SPF -> R.string.dns_bad_spf_title to R.string.dns_bad_spf_body
    BannerCode.BAD_DKIM -> R.string.dns_bad_dkim_title to R.string.dns_bad_dkim_body
    BannerCode.PENDING_DOMAIN_OWNERSHIP_VERIFICATION -> R.string.dns_verify_domain_title to R.string.dns_verify_domain_body
}
