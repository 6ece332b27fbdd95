package unnamed

/**
 * A product a signed-in account can open, each shown as a tab of the home screen.
 */
enum class AccountTab {
    MAIL,
    CALENDAR,
    SITE,
    MAIL_PITCH,
}
