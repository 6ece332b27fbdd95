/*
 * Delegates to one node and swaps it on update, undelegating the old node before delegating the
 * new one.
 */
package unnamed

import androidx.compose.ui.node.DelegatingNode

internal class IndicationModifierNode(private var indicationNode: ct2) :
    DelegatingNode() {
    init {
        delegate(indicationNode)
    }

    fun updateIndicationNode(newNode: ct2) {
        undelegate(indicationNode)
        indicationNode = newNode
        delegate(indicationNode)
    }
}
