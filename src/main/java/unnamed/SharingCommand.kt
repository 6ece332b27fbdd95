package unnamed

/**
 * Only STOP_AND_RESET_REPLAY_CACHE also clears replayed values; STOP keeps them.
 */
public enum class SharingCommand {
    /**
     * Starts the sharing coroutine.
     */
    START,

    /**
     * Stops the sharing coroutine.
     */
    STOP,

    /**
     * Stops the sharing coroutine and resets the replay cache.
     */
    STOP_AND_RESET_REPLAY_CACHE
}
