package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Message) -> Unit
object NoOpMessageConsumer : Lambda<Unit>(1), Function1<Message, Unit> {
    override fun invoke(m: Message) { onMessage(m) }

    /**
     * Every message is discarded; nothing is saved or logged.
     */
    fun onMessage(message: Message) {
        // Intentionally does nothing
    }
}
