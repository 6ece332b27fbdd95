package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

/**
 * Layout modifier node that places its content at the offset computed by [offset]; when
 * [rtlAware] is set, the offset is mirrored in right-to-left layouts.
 */
class OffsetModifierNode2(
    var offset: (Density) -> IntOffset,
    var rtlAware: Boolean
) : Modifier.Node(), LayoutModifierNode {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Constraints pass through unchanged and the node takes the content's own size, so the
        // offset never changes the layout size.
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            // This is evaluated in the placement block, so state read by offset re-runs placement
            // but not measurement.
            val packedOffset = offset(this@measure)
            with(placeable) {
                if (rtlAware) {
                    placeRelativeWithLayer(packedOffset.x, packedOffset.y)
                } else {
                    // Here x is not mirrored, whatever the layout direction.
                    placeWithLayer(packedOffset.x, packedOffset.y)
                }
            }
        }
    }
}
