package unnamed

/**
 * The state of the domain's mail records as the DNS check reports it: all good, or the first
 * problem found. [value] is the backend's code.
 */
enum class BannerCode(val value: String) {
    ALL_GOOD("ALL_GOOD"),
    BAD_DOMAIN("BAD_DOMAIN"),
    BAD_MX("BAD_MX"),
    BAD_SPF("BAD_SPF"),
    BAD_DKIM("BAD_DKIM"),
    PENDING_DOMAIN_OWNERSHIP_VERIFICATION("PENDING_DOMAIN_OWNERSHIP_VERIFICATION");

    /** A record problem the DNS setup service (Entri) can fix for the user; a domain problem it can't. */
    val entriSetupSupported: Boolean
        get() = this == BAD_MX || this == BAD_SPF || this == BAD_DKIM

    /** Every problem shows the DNS banner. */
    val showBanner: Boolean
        get() = this != ALL_GOOD

    companion object {
        /** The code with this value; an unknown or missing value counts as all good. */
        fun from(value: String?): BannerCode = entries.firstOrNull { it.value == value } ?: ALL_GOOD
    }
}
