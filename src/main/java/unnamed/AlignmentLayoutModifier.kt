/*
 * Measures one child with its constraints loosened along the chosen direction, and also unbounded
 * there when unbounded is set. The node then takes the child's size clamped into the incoming
 * constraints. It places the child at the offset the callback returns for the leftover space and
 * the layout direction.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

internal class AlignmentLayoutModifier(var direction: Direction, var unbounded: Boolean, var alignmentCallback: (IntSize, LayoutDirection) -> IntOffset) : Modifier.Node(), LayoutModifierNode {
  override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
    // Minimums are dropped on every axis the direction covers: Direction.Vertical keeps only the
    // width minimum, Direction.Horizontal keeps only the height minimum, and any other value drops
    // both.
    val minW = if (direction != Direction.Vertical) 0 else constraints.minWidth
    val minH = if (direction != Direction.Horizontal) 0 else constraints.minHeight
    val placeable = measurable.measure(
      Constraints(
        minW,
        if (direction != Direction.Vertical && unbounded) Constraints.Infinity else constraints.maxWidth,
        minH,
        if (direction != Direction.Horizontal && unbounded) Constraints.Infinity else constraints.maxHeight
      )
    )
    val width = placeable.width.coerceIn(constraints.minWidth, constraints.maxWidth)
    val height = placeable.height.coerceIn(constraints.minHeight, constraints.maxHeight)
    val layoutDirection = layoutDirection
    return layout(width, height) {
      // The leftover space is negative when an unbounded child overflows; for example, a 300-wide
      // child with a 200 maximum gives width 200 and passes -100 to the callback.
      placeable.place(alignmentCallback(IntSize(width - placeable.width, height - placeable.height), layoutDirection))
    }
  }
}
