package unnamed

/** Where a mailbox's mail is served from (MailSessionHelper.getProvider): the app's own webmail. */
enum class MailProvider {
    Webmail,
}
