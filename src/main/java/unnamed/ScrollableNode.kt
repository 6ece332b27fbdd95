/*
 * Modifier node that publishes scroll semantics. Each pass builds a scroll axis range from lambdas
 * over state and sets it on the vertical or horizontal axis, chosen by isVertical.
 */
package unnamed

import androidx.compose.ui.Modifier

internal class ScrollableNode(
    var state: androidx.compose.foundation.f,
    var reverseScrolling: Boolean,
    var flingBehavior: FlingBehavior,
    var isScrollable: Boolean,
    var isVertical: Boolean,
) : Modifier.Node(),
    SemanticsModifierNode {
    override fun applySemantics(receiver: SemanticsPropertyReceiver) {
        receiver.i0(true)
        // The lambdas read state when they are called, so the range reflects later scrolling.
        val scrollAxisRange = ScrollAxisRange(
            { state.l().toFloat() },
            { state.k().toFloat() },
            reverseScrolling,
        )
        if (isVertical) {
            receiver.j0(scrollAxisRange)
        } else {
            receiver.R(scrollAxisRange)
        }
    }
}
