/*
 * Maps Long positions between local and screen coordinates and fills a transform array.
 */
package unnamed

internal interface PositionTransform {
  fun fillTransform(localTransform: FloatArray)

  fun localToScreen(localPosition: Long): Long

  fun screenToLocal(positionOnScreen: Long): Long
}
