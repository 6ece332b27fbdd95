package to.go.bratanix.account

/**
 * Which product a screen was opened from or for: it picks the home tab that opens, travelling by
 * its [name] in the "SOURCE" extra of a home intent. Also known as [MenuSource] and [AccountType].
 */
enum class AccountSource {
    Mail,
    Calendar,
    NeoSite,
    MailPitch;

    companion object {
        /** The source of that [name]; an unknown or empty name is [Mail], the default tab. */
        fun fromName(name: String): AccountSource = entries.firstOrNull { it.name == name } ?: Mail
    }
}

typealias MenuSource = AccountSource

typealias AccountType = AccountSource
