package unnamed

/**
 * A draw modifier which draws the indication.
 */
class IndicationModifierNode(private val indication: IndicationInstance) : DrawModifier {
    /**
     * Content appears only if drawIndication calls drawContent itself.
     */
    override fun ContentDrawScope.draw() {
        with(indication) {
            drawIndication()
        }
    }
}
