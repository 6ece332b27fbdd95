package unnamed

/** An event about a message that the app publishes process-wide (SharedEvents). */
open class MessageEvent
