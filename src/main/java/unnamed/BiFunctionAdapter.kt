/*
 * Wraps a two-argument Kotlin lambda as an RxJava BiFunction that forwards both arguments.
 */
package unnamed

import io.reactivex.functions.BiFunction

class BiFunctionAdapter(private val function: (Any?, Any?) -> Any?) : BiFunction<Any?, Any?, Any?> {

    override fun apply(t1: Any, t2: Any): Any = function.invoke(t1, t2)!!
}
