/*
 * A mutable one-receiver property whose handler is both its setter and a (T, V) -> Unit function.
 */
package unnamed

import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty1

interface EventHandler2<T: Any?, V: Any?> : KProperty1<T, V>, KMutableProperty<V> {
    val handler: Handler2<T, V>
    interface Handler2<T: Any?, V: Any?> : KMutableProperty.Setter<V>, Function2<T, V, Unit> {
    }
}
