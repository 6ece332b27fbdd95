/*
 * Stand-in for androidx.lifecycle:lifecycle-viewmodel's ViewModel and viewModelScope (AARs; the
 * served desktop jar's ViewModelProvider lacks the Android constructors the app calls, so the
 * ViewModel family is written here as one piece).
 */
package androidx.lifecycle

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Holds a screen's data across configuration changes; its [ViewModelStore] calls [clear] when
 * the owner goes away for good, which closes the added closeables and then calls [onCleared].
 */
abstract class ViewModel {
    private val closeables = LinkedHashMap<String, AutoCloseable>()

    @Volatile
    private var cleared = false

    /** Called once when this model is no longer used. */
    protected open fun onCleared() {
    }

    /** Keeps [closeable] until the model is cleared; it is closed at once if it already is. */
    fun addCloseable(key: String, closeable: AutoCloseable) {
        if (cleared) {
            closeable.close()
            return
        }
        synchronized(closeables) { closeables.put(key, closeable) }?.close()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : AutoCloseable> getCloseable(key: String): T? = synchronized(closeables) { closeables[key] as T? }

    internal fun clear() {
        cleared = true
        val toClose = synchronized(closeables) { closeables.values.toList().also { closeables.clear() } }
        toClose.forEach { it.close() }
        onCleared()
    }
}

private const val VIEW_MODEL_SCOPE_KEY = "androidx.lifecycle.viewModelScope"

private class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) : CoroutineScope, Closeable {
    override fun close() = coroutineContext.cancel()
}

/** A scope on the main thread that is cancelled when the model is cleared. */
val ViewModel.viewModelScope: CoroutineScope
    get() {
        getCloseable<CloseableCoroutineScope>(VIEW_MODEL_SCOPE_KEY)?.let { return it }
        val scope = CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        synchronized(this) {
            getCloseable<CloseableCoroutineScope>(VIEW_MODEL_SCOPE_KEY)?.let { return it }
            addCloseable(VIEW_MODEL_SCOPE_KEY, scope)
        }
        return scope
    }
