package unnamed

/**
 * Holds no state, so one shared instance serves every use.
 */
object DefaultInstanceHolder : WokeListener
