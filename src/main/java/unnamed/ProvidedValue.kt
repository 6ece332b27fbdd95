/*
 * Describes one provided value: a fixed value, an explicit null, a state holder or a compute
 * function. A one-way available flag is cleared by consume.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
internal class ProvidedValue<T>(
    val compositionLocal: CachedProperty<T>,
    val value: T?,
    val explicitNull: Boolean,
    val mutationPolicy: MutationPolicy<T>?,
    val state: MutableObjectState<T>?,
    val compute: (ProvidedScope) -> T,
    val isDynamic: Boolean
) {
    var available: Boolean = true
        private set

    fun consume(): ProvidedValue<T> {
        available = false
        return this
    }

    val resolvedValue: T?
        get() = when {
            explicitNull -> null as T
            state != null -> state.value
            value == null -> runtimeError("Unexpected form of a provided value")
            else -> value
        }

    /**
     * Static only for a fixed value or an explicit null that is not marked dynamic.
     */
    val isStatic get() = (explicitNull || value != null) && !isDynamic
}
