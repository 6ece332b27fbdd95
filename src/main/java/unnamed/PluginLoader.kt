/*
 * Discovers LoadableService implementations once, when the file's properties initialize, and turns
 * a Flow into a ContextualFlow.
 */
package unnamed

import java.util.ServiceLoader

// Implementations are found through ServiceLoader (META-INF/services).
internal val services: Array<LoadableService> = ServiceLoader.load(
    LoadableService::class.java,
    LoadableService::class.java.classLoader,
).iterator().asSequence().toList().toTypedArray()

/**
 * Elements of the given context override default ones with the same key.
 */
internal fun <T> Flow<T>.toHotFlow(context: CoroutineContext): ContextualFlow<T> =
    ContextualFlowImpl(this, BaseContexts.defaultContext() + context)
