package unnamed

/**
 * Example: starting from 1s, Fixed gives 1s, Linear(500ms) gives 1.5s and Exponential() gives 2s.
 * The delay is never capped here.
 */
sealed interface DelayStrategy {
    /**
     * Used to get the next delay given a previous delay
     */
    fun nextDelay(prevDelay: Duration): Duration =
        when (this) {
            is Fixed -> prevDelay
            is Exponential -> prevDelay * factor
            is Linear -> prevDelay + increment
        }

    /**
     * Fixed delay: The next delay will always be the same
     */
    data object Fixed : DelayStrategy

    /**
     * Linear delay:
     *
     * The next delay will be the previous delay + [increment]
     */
    @JvmInline
    value class Linear(val increment: Duration) : DelayStrategy

    /**
     * Exponential delay:
     *
     * The next delay will be the previous delay * [factor]
     */
    @JvmInline
    value class Exponential(val factor: Int = 2) : DelayStrategy
}
