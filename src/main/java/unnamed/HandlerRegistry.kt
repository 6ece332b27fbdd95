/*
 * Declares a registry of DI definitions grouped by key. Its lookups return each matched key
 * together with its definitions and a ContextTranslator from the caller's context type.
 */
package unnamed

interface HandlerRegistry {
    val modules: List<CallbackFactory>
    val handlersByKey: Map<DI.Key<*, *, *>, List<DIDefinition<*, *, *>>>

    fun <C : Any, A : Any, T : Any> resolve(key: DI.Key<in C, in A, out T>):
            Triple<DI.Key<Any, A, T>, List<DIDefinition<Any, A, T>>, ContextTranslator<C, Any>>

    fun <C : Any, A : Any, T : Any> find(
        key: DI.Key<in C, in A, out T>,
        overrideLevel: Int = 0,
        all: Boolean = false
    ): List<Triple<DI.Key<Any, A, T>, DIDefinition<Any, A, T>, ContextTranslator<C, Any>>>

    fun findByQuery(search: SearchSpecs) : List<Triple<DI.Key<*, *, *>, List<DIDefinition<*, *, *>>, ContextTranslator<*, *>>>
}
