/*
 * Adapts a Kotlin function to an RxJava Consumer, calling it for each value.
 */
package unnamed

import io.reactivex.functions.Consumer

class ConsumerThree<T>(private val function: (T) -> Unit): Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
