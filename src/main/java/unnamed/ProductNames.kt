/*
 * Comma-joins names for mail and site tabs, skipping the rest; [MAIL, CALENDAR, SITE] gives
 * "Mail,Site".
 */
package unnamed

fun List<AccountTab>.accessibleProductsString(): String = mapNotNull {
    when (it) {
        AccountTab.MAIL -> "Mail"
        AccountTab.SITE -> "Site"
        AccountTab.CALENDAR -> null
        AccountTab.MAIL_PITCH -> null
    }
}.joinToString(",")
