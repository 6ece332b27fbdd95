package unnamed

import androidx.work.ListenableWorker
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

private val logger = LoggerFactory.getLogger("background-work")

/**
 * Runs [block] once on a background thread. An error is logged; disposing the handle before the
 * block starts skips it.
 */
fun runInBackground(block: () -> Unit): Disposable =
    Completable.fromAction(block)
        .subscribeOn(Schedulers.io())
        .subscribe({}, { logger.error("Background work failed", it) })

/** The result of a worker whose work ended with this error, which is logged. */
fun Throwable.toFailure(): ListenableWorker.Result {
    logger.error("Work failed", this)
    return ListenableWorker.Result.failure()
}
