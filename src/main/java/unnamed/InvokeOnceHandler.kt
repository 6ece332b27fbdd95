/*
 * Wraps a cancellation callback so it runs at most once. The atomic flag decides which call wins,
 * however many callers call handleCancel or invoke.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class InvokeOnceHandler(@JvmField val handler: Function1<Throwable?, Unit>) : CancelHandler() {
    private companion object {
        @JvmField val invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler::class.java, "_invoked")
    }
    
    @Volatile private var _invoked: Int = 0

    override fun handleCancel(cause: Throwable?) {
        // Only the first call moves _invoked from 0 to 1; any later or concurrent call fails the
        // compare and skips handler.
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            handler(cause)
        }
    }

    override fun invoke(cause: Throwable?) {
        handleCancel(cause)
    }
}
