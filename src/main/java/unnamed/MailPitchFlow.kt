package unnamed

/** Which way the mail-pitch tab leads: to sign in to an existing mailbox, or to get mail in the admin panel. */
enum class MailPitchFlow {
    SIGN_IN,
    GET_MAIL,
}
