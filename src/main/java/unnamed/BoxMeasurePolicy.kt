/*
 * Supplies a layout policy that never measures or places children and always takes the full
 * maximum width and height of the incoming constraints.
 */
package unnamed

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

internal val BoxMeasurePolicy: MeasurePolicy = object : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The placement block is empty, so anything visible must come from the layout's modifiers.
        return layout(constraints.maxWidth, constraints.maxHeight) {}
    }
}
