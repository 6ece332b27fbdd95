/*
 * Single-method consumer whose consume call may suspend, usable as a lambda.
 */
package unnamed

fun interface SuspendConsumer<in T> {
    suspend fun consume(value: T)
}
