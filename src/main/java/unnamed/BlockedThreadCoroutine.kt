/*
 * Lets a thread wait for a coroutine by parking it until the loop in joinBlocking sees r() return
 * true, then returns the unboxed state or throws its cause when that state is
 * CompletedExceptionally. The X override unparks the waiting thread whenever it runs on another
 * thread, so each such call wakes the waiter to check again.
 */
package unnamed

import java.util.concurrent.locks.LockSupport

import kotlin.coroutines.CoroutineContext

class BlockedThreadCoroutine<T>(
    parentContext: CoroutineContext,
    val blockedThread: Thread,
    val eventLoop: EventLoop?,
) : AbstractCoroutine<T>(parentContext, true, true) {
    override fun D0(): Boolean = true

    override fun X(state: Any?) {
        if (Thread.currentThread() != blockedThread) {
            TimeSourceHolder.get()
            LockSupport.unpark(blockedThread)
        }
    }

    fun joinBlocking(): T {
        TimeSourceHolder.get()
        try {
            eventLoop?.G0()
            try {
                while (true) {
                    if (Thread.interrupted()) {
                        val e = InterruptedException()
                        b0(e)
                        // Thread.interrupted clears the flag, so the exception is handed to b0
                        // before being thrown.
                        throw e
                    }
                    val parkNanos = eventLoop?.O0() ?: Long.MAX_VALUE
                    if (r()) break
                    TimeSourceHolder.get()
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                eventLoop?.N()
            }
        } finally {
            TimeSourceHolder.get()
        }
        val state = unboxState(z0())
        if (state is CompletedExceptionally) throw state.cause
        return state as T
    }
}
