package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A stream of a state's values that keeps the latest [SubjectFactory.create]'s replay count for
 * new collectors; tryEmit never fails (the oldest kept value is dropped).
 */
typealias StateSubject<T> = MutableSharedFlow<T>

object SubjectFactory {
    fun <T> create(replay: Int): StateSubject<T> =
        MutableSharedFlow(replay = replay, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}
