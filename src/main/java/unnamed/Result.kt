/*
 * Sealed states for a result: failure carrying its error, loading, or empty.
 */
package unnamed

public sealed class Result {
    public data class Failure(val error: Throwable) : Result()

    public object Loading : Result()

    public object Empty : Result()
}
