package unnamed

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Runs a block once on the io scheduler; a failure is logged. Disposing before it starts skips it. */
object AsyncRunner {
    private val logger = LoggerFactory.getLogger(AsyncRunner::class.java, "async-runner")

    fun run(block: () -> Unit): Disposable =
        Completable.fromAction(block)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { logger.error("async task failed", it) })
}
