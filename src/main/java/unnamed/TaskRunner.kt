package unnamed

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs a block of work off the calling thread. Disposing the result drops the work if it hasn't
 * started yet.
 */
object TaskRunner {
    @JvmStatic
    fun execute(block: () -> Unit): Disposable =
        Completable.fromAction(block).subscribeOn(Schedulers.io()).subscribe(
            {},
            { LOG.error("Background task failed", it) })

    private val LOG = LoggerFactory.getLogger(TaskRunner::class.java, "task-runner")
}
