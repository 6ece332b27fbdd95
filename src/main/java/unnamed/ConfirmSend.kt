package unnamed

/** Asks the user to confirm sending a message whose subject or body is blank (ComposerViewModel). */
data class ConfirmSend(
    val isSubjectBlank: Boolean,
    val isBodyBlank: Boolean,
    val isScheduled: Boolean,
)
