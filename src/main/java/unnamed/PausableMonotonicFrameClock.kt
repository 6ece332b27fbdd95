package unnamed

class PausableMonotonicFrameClock(private val frameClock: MonotonicFrameClock) : MonotonicFrameClock {
    // Closed while paused; frame requests wait until it is opened again.
    private val latch = Latch()

    fun pause() = latch.closeLatch()

    fun resume() {
        latch.openLatch()
    }

    /**
     * Suspends while paused, then waits for the next frame of the wrapped clock.
     */
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        latch.await()
        return frameClock.withFrameNanos(onFrame)
    }
}
