/*
 * A cancellation exception that carries a coroutine job and copies itself with the same message
 * (an empty one when null), making the original the copy's cause.
 */
package unnamed

import java.util.concurrent.CancellationException

class CopyableCancellationException internal constructor(
    message: String,
    @JvmField @Transient val coroutine: CoroutineJob?
) : CancellationException(message), Copyable<CopyableCancellationException> {

    override fun createCopy(): CopyableCancellationException {
        return CopyableCancellationException(message ?: "", coroutine).also { it.initCause(this) }
    }
}
