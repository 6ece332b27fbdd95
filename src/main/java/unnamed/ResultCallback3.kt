/*
 * Single-method callback that receives one result and can be written as a Kotlin lambda.
 */
package unnamed

fun interface ResultCallback3<in O> {
    fun onResult(result: O)
}
