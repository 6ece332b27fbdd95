/*
 * Picks a MotionSpecs converter for an interaction event, with one mapping for hover indication
 * and one for focus. Event types not listed give null.
 */
package unnamed

object InteractionIndicationMapper {
    fun getHoverIndication(interaction: InteractionEvent): ValueConverter<Dp>? =
        when (interaction) {
            is DurationMillis -> MotionSpecs.defaultSpec
            is NoOpListener -> MotionSpecs.defaultSpec
            is HoverEvent -> MotionSpecs.defaultSpec
            is DragStartEvent -> MotionSpecs.defaultSpec
            else -> null
        }

    /**
     * Only HoverEvent differs here: it takes shortSpec, while the other three listed types take
     * mediumSpec.
     */
    fun getFocusIndication(interaction: InteractionEvent): ValueConverter<Dp>? =
        when (interaction) {
            is DurationMillis -> MotionSpecs.mediumSpec
            is NoOpListener -> MotionSpecs.mediumSpec
            is HoverEvent -> MotionSpecs.shortSpec
            is DragStartEvent -> MotionSpecs.mediumSpec
            else -> null
        }
}
