/*
 * Functional BaseListener whose handle takes a DensityScope event, so it can be written as a
 * lambda.
 */
package unnamed

fun interface SubscriptionListener : BaseListener {
    override fun handle(event: DensityScope)
}
