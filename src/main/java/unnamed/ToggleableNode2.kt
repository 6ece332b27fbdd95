/*
 * A clickable node that also reports a selected state to semantics. update invalidates semantics
 * only when the value actually changes, then passes the remaining settings to the base class.
 * applySemantics then publishes the current value as selected.
 */
package unnamed

internal class ToggleableNode2(
    var checked: Boolean,
    interactionSource: InteractionSourceState,
    indicationNodeFactory: IndicationFactory,
    enabled: Boolean,
    role: ComponentType,
    onClick: () -> Unit,
) : ClickableNodeBase(interactionSource, indicationNodeFactory, enabled, null, role, onClick) {

    fun update(
        selected: Boolean,
        interactionSource: InteractionSourceState,
        indicationNodeFactory: IndicationFactory,
        enabled: Boolean,
        role: ComponentType,
        onClick: () -> Unit,
    ) {
        if (this.checked != selected) {
            this.checked = selected
            SemanticsNodes.invalidateSemantics(this)
        }

        super.updateCommon(interactionSource, indicationNodeFactory, enabled, null, role, onClick)
    }

    override fun applySemantics(semantics: SemanticsReceiver) {
        SemanticsProps.setSelected(semantics, checked)
    }
}
