package to.go.melberio

/** How a domain came with the account (AccountInfo.neoOffering); [medusaField] names it in analytics. */
enum class NeoOffering(val medusaField: String) {
    CUSTOM_DOMAIN("custom_domain"),
    CO_SITE("co_site");

    companion object {
        /** Null when the account has no offering (stored as "") or one the app doesn't know. */
        fun fromString(value: String?): NeoOffering? = entries.firstOrNull { it.name == value }
    }
}
