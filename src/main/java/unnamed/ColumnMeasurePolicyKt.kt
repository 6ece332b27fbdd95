/*
 * Chooses a column's measure policy from its vertical arrangement and horizontal alignment, and
 * packs main-axis and cross-axis bounds into a Constraints value.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private val defaultMeasurePolicy: MeasurePolicy = ColumnMeasurePolicy(
    Arrangement.g(),
    Alignment.j()
)

@Composable
internal fun columnMeasurePolicy(
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal
): MeasurePolicy {
    // The pair Arrangement.g() and Alignment.j() shares one top-level instance and uses no
    // remember slot; other pairs are remembered and rebuilt only when either key changes.
    return if (verticalArrangement == Arrangement.g() &&
        horizontalAlignment == Alignment.j()
    ) {
        defaultMeasurePolicy
    } else remember(verticalArrangement, horizontalAlignment) {
        ColumnMeasurePolicy(verticalArrangement, horizontalAlignment)
    }
}

internal fun createConstraints(
    isPrioritizing: Boolean,
    mainAxisMin: Int,
    crossAxisMin: Int,
    mainAxisMax: Int,
    crossAxisMax: Int
): Long {
    return if (!isPrioritizing) {
        // A column's main axis is vertical, so main bounds become heights and cross bounds become
        // widths.
        Constraints(
            minWidth = crossAxisMin,
            maxWidth = crossAxisMax,
            minHeight = mainAxisMin,
            maxHeight = mainAxisMax
        )
    } else {
        Constraints.a(
            crossAxisMin,
            crossAxisMax,
            mainAxisMin,
            mainAxisMax
        )
    }
}
