/*
 * Wraps a Kotlin function as an RxJava Consumer and forwards each accepted value to it.
 */
package to.go.bratanix

import kotlin.jvm.internal.FunctionAdapter
import io.reactivex.functions.Consumer

class FunctionConsumerAdapter(private val function: (Any?) -> Unit) : Consumer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun accept(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two adapters are equal when their wrapped functions are equal, so a second wrapper around
     * one function matches the first.
     */
    override fun equals(other: Any?): Boolean =
        other is Consumer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
