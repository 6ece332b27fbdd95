/*
 * Tracks one collector's place in an IndexedSharedFlow. tryAcquire claims a collector index, and
 * takeResumes releases it, returning the continuations the flow gives back.
 */
package unnamed

import kotlin.coroutines.Continuation

/**
 * Collector slot holding the collector's index in an [IndexedSharedFlow] and its suspended
 * continuation.
 */
internal class PendingResumeSlot : FlowSlot<IndexedSharedFlow<*>>() {
    @JvmField
    var pendingResumeId = -1L

    @JvmField
    var continuation: Continuation<Unit>? = null

    override fun tryAcquire(flow: IndexedSharedFlow<*>): Boolean {
        // A non-negative id means the slot is already taken.
        if (pendingResumeId >= 0) return false
        val id = flow.allocateCollectorIndex()
        pendingResumeId = id
        return true
    }

    override fun takeResumes(flow: IndexedSharedFlow<*>): Array<Continuation<Unit>> {
        val id = pendingResumeId
        pendingResumeId = -1L
        continuation = null
        return flow.releaseCollectorIndex(id)
    }
}
