/*
 * A clickable node that also holds a toggle state and publishes it as toggleable semantics; update
 * passes the click settings on to ClickableNode with null as its fourth argument.
 */
package unnamed

internal class ToggleableNode(
    state: TriState,
    interactionSource: InteractionSource,
    indicationNodeFactory: IndicationNodeFactory,
    enabled: Boolean,
    role: ComponentType,
    onClick: () -> Unit,
) : ClickableNode(
    interactionSource,
    indicationNodeFactory,
    enabled,
    null,
    role,
    onClick,
) {
    var state = state
        private set

    fun update(
        state: TriState,
        interactionSource: InteractionSource,
        indicationNodeFactory: IndicationNodeFactory,
        enabled: Boolean,
        role: ComponentType,
        onClick: () -> Unit,
    ) {
        // Semantics are invalidated only when the state changes, so applySemantics reruns just for
        // a new value.
        if (this.state != state) {
            this.state = state
            SemanticsNodes.invalidate(this)
        }
        super.update(interactionSource, indicationNodeFactory, enabled, null, role, onClick)
    }

    override fun applySemantics(receiver: SemanticsReceiver) {
        SemanticsProperties.setToggleableState(receiver, state)
    }
}
