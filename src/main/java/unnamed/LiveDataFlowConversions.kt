/*
 * Converts LiveData to Flow and Flow to LiveData. asFlow registers a forever observer on the main
 * thread and removes it when collection is cancelled; conflation means a slow collector gets only
 * the newest value. asLiveData collects the flow inside a liveData builder and seeds the current
 * value when the source is a StateValue.
 */
package unnamed

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun <T> LiveData<T>.asFlow(): Flow<T> = callbackFlow {
    val observer = Observer<T> { value -> trySend(value) }
    // observeForever must be called on the main thread, and immediate skips a redispatch when
    // already there.
    withContext(Dispatchers.Main.immediate) { observeForever(observer) }
    try {
        awaitCancellation()
    } finally {
        // NonCancellable lets removal run even though the coroutine is already cancelled, so the
        // observer is not left registered.
        withContext(Dispatchers.Main.immediate + NonCancellable) { removeObserver(observer) }
    }
}.conflate()

fun <T> Flow<T>.asLiveData(
    context: CoroutineContext = EmptyCoroutineContext,
    timeoutInMs: Long = 5000L,
): LiveData<T> {
    val liveData = liveData(context, timeoutInMs) {
        collect { it -> emit(it) }
    }

    // A StateValue's value is set up front so observers see it before collection starts; setValue
    // is used on the main thread, postValue elsewhere.
    if (this is StateValue) {
        if (ArchTaskExecutor.getInstance().isMainThread) {
            liveData.value = this.value
        } else {
            liveData.postValue(this.value)
        }
    }
    return liveData
}
