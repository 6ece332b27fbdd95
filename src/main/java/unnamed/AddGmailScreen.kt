package unnamed

/** Which step of the add-Gmail flow shows (AddGmailAccountViewModel.screenState, AddGmailAccountScreen). */
enum class AddGmailScreen {
    SHOW_BRING_EMAILS_SCREEN,
    INTERNAL_GMAIL_FLOW,
    SHOW_AUTHENTICATION_FAILED_SCREEN,
    SHOW_INSUFFICIENT_SCOPE_ERROR_SCREEN,
}
