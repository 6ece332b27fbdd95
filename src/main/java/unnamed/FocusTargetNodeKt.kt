/*
 * Creates a Compose focus target node, returned as a FocusTarget.
 */
package unnamed

import androidx.compose.ui.focus.FocusTargetNode

fun createFocusTargetNode(): FocusTarget = FocusTargetNode()
