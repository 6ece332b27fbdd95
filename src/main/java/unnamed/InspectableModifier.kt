/*
 * Modifier element carrying inspector info, with an inner marker element bound to each instance
 * through scope.
 */
package unnamed

import androidx.compose.ui.Modifier

class InspectableModifier(
    inspectorInfo: InspectorInfo.() -> Unit
) : Modifier.Element, InspectorValueInfo(inspectorInfo) {
    /**
     * Marker element belonging to this modifier.
     */
    val scope: ScopeElement = ScopeElement()

    inner class ScopeElement : Modifier.Element
}
