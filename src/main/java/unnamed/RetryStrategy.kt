package unnamed

/**
 * How the wait between two tries of [retry] grows, from the wait before it.
 */
interface RetryStrategy {
    fun nextDelay(currentDelay: Long): Long

    /** Twice as long each time: 2 s, 4 s, 8 s ... */
    object Default : RetryStrategy {
        override fun nextDelay(currentDelay: Long): Long = currentDelay * 2
    }
}
