package unnamed

/** The security warning a message carries (MessageFlags), or null when it has none. */
fun Message.warningState(): WarningState? = when {
    isPhishing() -> WarningState.Phishing
    isSuspicious() -> WarningState.Suspicious
    isSpamWarning() -> WarningState.Spam
    else -> null
}

/** Edits and deletes of a message still waiting to be sent are reported to analytics. */
fun Message.shouldTrackScheduledAction(): Boolean = isScheduled() && !isScheduleCancelled()

/** A draft offers no reply, forward or delete of its own. */
fun Message.hidesMoreOptions(): Boolean = isDraft

/** A message still waiting to be sent can only be edited or deleted (its schedule bar). */
fun Message.blocksMoreOptions(): Boolean = isScheduled()
