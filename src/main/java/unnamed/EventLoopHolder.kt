/*
 * Keeps one EventLoop per thread: getOrCreateEventLoop creates and stores one on first use, while
 * getEventLoop only reads and may return null.
 */
package unnamed

// 每个线程通过ThreadLocal持有一个[EventLoop].
internal object EventLoopHolder {

    private val eventLoop: ThreadLocal<EventLoop?> = ThreadLocalFactory.newThreadLocal(
        NamedThreadLocal("ThreadLocalEventLoop")
    )

    fun getEventLoop(): EventLoop? = eventLoop.get()

    fun getOrCreateEventLoop(): EventLoop =
        eventLoop.get() ?: EventLoopFactory.create().also { eventLoop.set(it) }

    fun resetEventLoop() = eventLoop.set(null)

    fun setEventLoop(eventLoop: EventLoop) = this.eventLoop.set(eventLoop)

}
