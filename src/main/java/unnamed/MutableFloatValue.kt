/*
 * Backs the boxed getValue and setValue with the primitive floatValue property.
 */
package unnamed

interface MutableFloatValue : FloatState, MutableObjectState<Float> {
    override var floatValue: Float

    override fun getValue(): Float = floatValue
    override fun setValue(value: Float) { floatValue = value }
}
