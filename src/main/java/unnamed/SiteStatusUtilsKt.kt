/*
 * True only when the bundle is Active and has at least one active Site order.
 */
package unnamed

fun ProductBundle.hasActiveSite(): Boolean {
    return status == BundleStatus.Active && orders.any {
        it.type == OrderType.Site && it.status == OrderStatus.Active
    }
}
