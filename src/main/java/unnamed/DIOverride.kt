/*
 * Wraps a DIContainer and delegates all container calls to it, while holding a key and an override
 * level; its context comes from the wrapped DI's diContext, cast to C.
 */
package unnamed

open class DIOverride<C: Any, A: Any, T: Any>(override val directDI: DIContainer, val key: DI.Key<C, A, T>, val overrideLevel: Int) : DIContainer by directDI, DIAware<C> {

    override val di: DI get() = directDI.di

    override fun forContext(context: DIContext<*>): DIContainer =
        directDI.forContext(context)

    /**
     * Builds a new override over the container switched to the erased context, keeping the same
     * key and level.
     */
    override fun withOverrideLevel(): DIAware<C> =
        DIOverride(directDI.forContext(DIContexts.ERASED), key, overrideLevel)

    @Suppress("UNCHECKED_CAST")
    override val context: C
        get() = directDI.di.diContext.value as C
}
