/*
 * Holds a scale factor, its transform origin and its animation spec, and names them Scale in
 * toString.
 */
package unnamed

import androidx.compose.ui.graphics.TransformOrigin

internal data class ScaleParams(val scale: Float, val transformOrigin: TransformOrigin, val animationSpec: AnimationSpec<Float>) {
  override fun toString() = "Scale(scale=$scale, transformOrigin=$transformOrigin, animationSpec=$animationSpec)"
}
