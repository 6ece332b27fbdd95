/*
 * Adapts a Kotlin function to a LiveData Observer; equality and hash follow the wrapped function,
 * so two wrappers of one function count as the same observer.
 */
package to.go.bratanix

import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.Observer

class FunctionObserverWrapper(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) = function(value)

    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
