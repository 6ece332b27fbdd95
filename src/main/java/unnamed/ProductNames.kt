package unnamed

/**
 * CALENDAR and MAIL_PITCH are dropped; [MAIL, CALENDAR, SITE] gives "Mail,Site", and an empty list
 * gives "".
 */
fun List<Product>.accessibleProductsString(): String = mapNotNull {
    when (it) {
        Product.MAIL -> "Mail"
        Product.SITE -> "Site"
        Product.CALENDAR -> null
        Product.MAIL_PITCH -> null
    }
}.joinToString(",")
