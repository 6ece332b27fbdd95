package unnamed

/** The add-Gmail flow's events that wait for the flow's next screen (AddGmailAccountViewModel). */
class PendingEvents
