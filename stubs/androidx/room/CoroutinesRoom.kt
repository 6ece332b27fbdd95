// Stand-in for androidx.room.CoroutinesRoom (room-ktx, AAR only): runs the Callables of generated DAO
// code as suspend calls on the database's executors, and as Flows that run again whenever one of their
// tables changes.
package androidx.room

import android.os.CancellationSignal
import java.util.concurrent.Callable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CoroutinesRoom private constructor() {
    companion object {
        /** Inside a transaction of this thread the callable runs at once, on it. */
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }
            return withContext(db.dispatcher(inTransaction)) { callable.call() }
        }

        /** Cancelling the caller cancels the running query through the signal. */
        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            cancellationSignal: CancellationSignal?,
            callable: Callable<R>,
        ): R {
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }
            val executor = if (inTransaction) db.transactionExecutor else db.queryExecutor
            return suspendCancellableCoroutine { continuation ->
                continuation.invokeOnCancellation { cancellationSignal?.cancel() }
                executor.execute {
                    try {
                        continuation.resume(callable.call())
                    } catch (t: Throwable) {
                        continuation.resumeWithException(t)
                    }
                }
            }
        }

        /** Emits the callable's result now and again after each change to one of the tables. */
        @JvmStatic
        fun <R> createFlow(
            db: RoomDatabase,
            inTransaction: Boolean,
            tableNames: Array<String>,
            callable: Callable<R>,
        ): Flow<R> = flow {
            coroutineScope {
                val changes = Channel<Unit>(Channel.CONFLATED)
                val observer = object : InvalidationTracker.Observer(tableNames) {
                    override fun onInvalidated(tables: Set<String>) {
                        changes.trySend(Unit)
                    }
                }
                changes.trySend(Unit)
                val results = Channel<R>()
                launch(db.dispatcher(inTransaction)) {
                    db.invalidationTracker.addObserver(observer)
                    try {
                        for (change in changes) {
                            results.send(if (inTransaction) db.runInTransaction(callable) else callable.call())
                        }
                    } finally {
                        db.invalidationTracker.removeObserver(observer)
                    }
                }
                emitAll(results)
            }
        }
    }
}

internal fun RoomDatabase.dispatcher(inTransaction: Boolean) =
    (if (inTransaction) transactionExecutor else queryExecutor).asCoroutineDispatcher()
