package to.go.bratanix.account

/** The tab HomeActivity opens on (its "SOURCE" extra): mail, calendar, the site, or the mail pitch. */
enum class AccountSource {
    Mail,
    Calendar,
    NeoSite,
    MailPitch;

    companion object {
        /** The source of that name; Mail for any other (an intent without one). */
        fun fromName(name: String): AccountSource = entries.firstOrNull { it.name == name } ?: Mail
    }
}
