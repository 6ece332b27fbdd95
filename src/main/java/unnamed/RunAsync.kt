package unnamed

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

private val LOG = LoggerFactory.getLogger("run-async")

/** Runs [block] once on a background thread; a failure is logged. Disposing it stops a run not yet started. */
fun runAsync(block: () -> Unit): Disposable =
    Completable.fromAction(block)
        .subscribeOn(Schedulers.io())
        .subscribe({}, { LOG.warn("Background work failed", it) })
