package unnamed

import kotlin.time.Duration

/**
 * A strategy for deciding on retry operations.
 *
 * The [decide] method is called with a [Throwable] to make a
 * [decision][Decision] about the retry.
 *
 * Policies can be combined with the [or] method.
 *
 * Factories for common policies are available in the companion object.
 */
public fun interface RetryPolicy {

  /** A decision of what to do with this policy. */
  public sealed interface Decision {

    /** Cancels the operation which called this policy. */
    public data object Abort : RetryPolicy.Decision

    /** Retries [duration] after a failed operation. */
    @JvmInline
    public value class Retry(public val duration: Duration = Duration.ZERO) : RetryPolicy.Decision

    public companion object {

      /**
       * Converts from a [Boolean] where `true` means an immediate
       * [Retry][RetryPolicy.Decision.Retry] and `false` means
       * [Abort][RetryPolicy.Decision.Abort].
       */
      public fun fromBoolean(retry: Boolean): RetryPolicy.Decision =
        when (retry) {
          // Uses the default duration, Duration.ZERO, so the retry is immediate.
          true -> Retry()
          false -> Abort
        }
    }
  }

  /**
   * Returns whether or not to retry after a failure.
   *
   * @param throwable a throwable
   */
  public fun decide(throwable: Throwable): Decision

  /**
   * Creates a new policy from the application of `this` and [retriable] policies.
   *
   * Both policies are asked for a decision. If both want to retry, the
   * maximum of both durations is the final [Decision.Retry]; otherwise
   * the result is [Decision.Abort].
   */
  public infix fun or(retriable: RetryPolicy): RetryPolicy =
    object : RetryPolicy {
      override fun decide(throwable: Throwable): Decision {
        // Both policies are always asked, even when the first aborts, so any side effects in
        // either decide run on every call.
        val status1 = this@RetryPolicy.decide(throwable)
        val status2 = retriable.decide(throwable)

        // An Abort from either policy gives Abort; only two Retry decisions give a retry.
        return when (status1) {
          is Decision.Abort -> Decision.Abort
          is Decision.Retry -> when (status2) {
            is Decision.Abort -> Decision.Abort
            is Decision.Retry -> {
              // The longer delay wins, so Retry(1s) and Retry(3s) combine to Retry(3s).
              val combinedDuration = status1.duration.coerceAtLeast(status2.duration)
              Decision.Retry(combinedDuration)
            }
          }
        }
      }
    }

  public companion object {

    /**
     * Returns a [RetryPolicy] that retries immediately when [retry] returns
     * `true` for a throwable, and aborts otherwise.
     *
     * @see or
     */
    public fun retryIf(retry: (Throwable) -> Boolean): RetryPolicy =
      RetryPolicy { Decision.fromBoolean(retry(it)) }
  }
}
