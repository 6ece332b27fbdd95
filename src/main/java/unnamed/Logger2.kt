package unnamed

/**
 * Only errors carry a throwable; info and warning take just a message.
 */
interface Logger2 {
    fun logInfo(message: String)
    fun logWarning(message: String)
    fun logError(message: String, throwable: Throwable)
}
