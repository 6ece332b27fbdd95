/*
 * Adapts a Bitmap to Counter: reset prepares it for drawing, count maps its config, max is its
 * height and min its width.
 */
package unnamed

import android.graphics.Bitmap

internal class BitmapResource(val bitmap: Bitmap) : Counter {
  override fun reset() {
    bitmap.prepareToDraw()
  }

  override val count: Int
    get() = toConfigValue(bitmap.config)

  override val max: Int get() = bitmap.height

  override val min: Int get() = bitmap.width
}
