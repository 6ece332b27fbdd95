/*
 * Creates a u46 through iq2, with the nested prefetch item count defaulting to two.
 */
package unnamed

fun createPrefetch(nestedPrefetchItemCount: Int = 2): u46 =
    iq2(nestedPrefetchItemCount)
