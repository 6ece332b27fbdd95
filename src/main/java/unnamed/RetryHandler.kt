package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import retrofit2.HttpException

/** How the wait before each retry of a [RetryHandler] grows. */
sealed class Backoff {
    /** The wait before retry [attempt] (1 for the first), from the handler's [base] delay. */
    abstract fun delay(attempt: Int, base: Duration): Duration

    /** The same wait before every retry. */
    object Fixed : Backoff() {
        override fun delay(attempt: Int, base: Duration): Duration = base
    }

    /** One more base delay before each retry: base, 2 × base, 3 × base ... */
    class Linear : Backoff() {
        override fun delay(attempt: Int, base: Duration): Duration = base * attempt
    }
}

/** The scheduler the app's retries wait on. */
class DefaultRetry(val scheduler: Scheduler = Schedulers.computation())

/**
 * For `retryWhen`: a call that fails on the network or on a server error (5xx) is tried again, up
 * to [maxRetries] times, after the [backoff]'s wait on [scheduler]; any other failure (a refused
 * request such as a wrong password) and the last one go to the subscriber at once.
 */
class RetryHandler(
    private val backoff: Backoff,
    private val delay: Duration,
    private val maxRetries: Int,
    private val scheduler: Scheduler,
    /** Which failures may be tried again at all (all by default); the others go through at once. */
    private val retryIf: (Throwable) -> Boolean = { true },
) : Function<Observable<Throwable>, ObservableSource<*>> {

    override fun apply(errors: Observable<Throwable>): ObservableSource<*> {
        var attempt = 0
        return errors.flatMap { error ->
            attempt += 1
            if (attempt > maxRetries || !isTransient(error) || !retryIf(error)) {
                Observable.error<Long>(error)
            } else {
                Observable.timer(backoff.delay(attempt, delay).inWholeMilliseconds, TimeUnit.MILLISECONDS, scheduler)
            }
        }
    }

    private fun isTransient(error: Throwable): Boolean =
        error is IOException || (error is HttpException && error.code() >= 500)
}
