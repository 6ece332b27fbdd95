package to.go.bratanix

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter
import io.reactivex.functions.Consumer

/**
 *  Wrapper around a function that will create the proper adaptation when used in Kotlin
 */
class CallbackWrapper<T>(
    @JvmField val function: Function1<T?, Unit>
) : Consumer<T>, FunctionAdapter {

    override fun accept(t: T) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so two wrappers around one function count as
     * the same consumer.
     */
    override fun equals(other: Any?) =
        other is Consumer<*> && (other is FunctionAdapter) && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}
