/*
 * Wraps an already-known value as a LazyValue that always reports initialized, with toString taken
 * from the value.
 */
package unnamed

import java.io.Serializable

public class ValueState<T>(override val value: T) : LazyValue<T>, Serializable {
    public override fun isInitialized(): Boolean = true
    public override fun toString(): String = value.toString()
}
