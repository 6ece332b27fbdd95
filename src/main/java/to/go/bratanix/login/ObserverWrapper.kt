/*
 * Adapts a Kotlin function to a LiveData Observer. Equality and hash follow the wrapped function,
 * so two wrappers of the same function count as one observer, for example when one is passed to
 * removeObserver.
 */
package to.go.bratanix.login

import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.Observer

class ObserverWrapper(private val function: Function1<@ParameterName(name = "t") Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Matches any Observer that also implements FunctionAdapter and exposes an equal function
     * delegate.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter
            && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
