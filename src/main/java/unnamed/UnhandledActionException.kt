package unnamed

/** A banner action that a task handler has no way to carry out (MessageBannerTaskHandler). */
class UnhandledActionException : IllegalStateException("unhandled banner action")
