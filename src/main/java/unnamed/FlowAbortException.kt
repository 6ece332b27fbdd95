package unnamed

import java.util.concurrent.CancellationException

/**
 * Thrown to abort a flow once no more elements are needed.
 */
class FlowAbortException(
    @Transient @JvmField val owner: b44<*>
) : CancellationException("Flow was aborted, no more elements needed") {
    /**
     * No stack trace is captured, so this exception always carries an empty trace.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
