package unnamed

/**
 * A value that may be absent, as one item of a stream (Rx streams carry no nulls): [Some] holds
 * it, [None] stands for its absence.
 */
sealed class PendoResult<out T> {
    object None : PendoResult<Nothing>()

    data class Some<out T>(val value: T) : PendoResult<T>()
}
