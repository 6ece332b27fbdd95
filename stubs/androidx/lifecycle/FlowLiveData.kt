/* Stand-in for androidx.lifecycle:lifecycle-livedata-ktx's FlowLiveData (an AAR): LiveData as a Flow. */
@file:JvmName("FlowLiveDataConversions")

package androidx.lifecycle

import androidx.arch.core.executor.ArchTaskExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.withContext

/** A cold Flow of this LiveData's values: observed forever, on the main thread, while collected. */
fun <T> LiveData<T>.asFlow(): Flow<T> = callbackFlow {
    val observer = Observer<T> { trySend(it) }
    withContext(Dispatchers.Main.immediate) { observeForever(observer) }
    awaitClose {
        val executor = ArchTaskExecutor.getInstance()
        if (executor.isMainThread) removeObserver(observer) else executor.postToMainThread { removeObserver(observer) }
    }
}.conflate()
