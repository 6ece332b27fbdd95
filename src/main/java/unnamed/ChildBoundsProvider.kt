/*
 * Declares one suspending call taking child coordinates and a bounds-producing function.
 */
package unnamed

interface ChildBoundsProvider {
  suspend fun trackChildBounds(
    childCoordinates: LayoutCoordinates,
    boundsProvider: ResultFunction<Rect2>
  )
}
