package unnamed

/**
 * The banners of the Mail tab's banner slot. Only one shows at a time: the one with the lowest
 * [priority] among those pushed to [BannerStore] (declaration order, most urgent first).
 */
enum class BannerType {
    RENEW_SUSPENDED,
    RENEW_EXPIRY_GRACE,
    RENEW_EXPIRY_DAY,
    STORAGE_BANNER_FULL,
    DNS_BANNER,
    RENEW_NEAR_EXPIRY,
    STORAGE_BANNER,
    RENEW_DISTANT_EXPIRY,
    ADD_GMAIL_ACCOUNT,
    NONE;

    val priority: Int
        get() = ordinal
}
