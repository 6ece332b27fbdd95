package unnamed

/** The message rows' name for [UIMessage], a message of the open thread with its row's state. */
typealias UiMessage = UIMessage
