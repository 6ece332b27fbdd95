package to.go.melberio

/** The state of the account's domain (AccountInfo.domainStatus); a name the app doesn't know is UNKNOWN. */
enum class DomainStatus {
    ACTIVE,
    SUSPENDED,
    UNKNOWN;

    companion object {
        fun fromString(value: String?): DomainStatus = entries.firstOrNull { it.name == value } ?: UNKNOWN
    }
}
