/*
 * Discards the incoming string, null included, and returns a new ConsumableValue wrapping Unit.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object EmptyResultFunction : Lambda<ConsumableValue<Unit>>(1), Function1<String?, ConsumableValue<Unit>> {
    override fun invoke(value: String?): ConsumableValue<Unit> {
        return ConsumableValue(Unit)
    }
}
