/*
 * Read-only scroll metrics of an item list, plus suspending scroll-to-index.
 */
package unnamed

internal interface LazyCollection {
	val firstVisibleIndex: Int
	val itemSpacing: Float
	val visibleCount: Int
	val viewportSize: Float

	suspend fun scrollToItem(index: Int)

	val collectionState: CollectionState
}
