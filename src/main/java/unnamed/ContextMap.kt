/*
 * Persistent map from CachedProperty keys to ContextValue entries, where put and Builder.build
 * both return ContextMap so edits keep this narrower type.
 */
package unnamed

interface ContextMap :
    PersistentMap<CachedProperty<Any?>, ContextValue<Any?>>,
    Context3,
    ContextKeyed
{
    fun toBuilder(): Builder

    fun put(key: CachedProperty<Any?>, value: ContextValue<Any?>): ContextMap

    interface Builder : PersistentMap.Builder<CachedProperty<Any?>, ContextValue<Any?>> {

        override fun build(): ContextMap
    }
}
