package unnamed

/**
 * A [SpringSpec] uses a spring model to animate a value change. Note,
 * [visibilityThreshold] is needed to specify when a value change is considered close enough to
 * the target to be invisible. Defaults to null.
 *
 * @param dampingRatio damping ratio
 * @param stiffness stiffness
 * @param visibilityThreshold A threshold value for animation fine-tuning. Defaults to null.
 */
class SpringSpec<T>(
    val dampingRatio: Float = 1.0f,
    val stiffness: Float = 1500.0f,
    val visibilityThreshold: T? = null
) : AnimationSpec<T> {

    /**
     * The spring's damping ratio and stiffness are passed on unchanged. Only the threshold goes
     * through the converter, and it may be null.
     */
    override fun <V : AnimationVector> vectorize(
        converter: TwoWayConverter<T, V>
    ): VectorizedSpring<V> {
        return VectorizedSpring(dampingRatio, stiffness, converter.convert(visibilityThreshold))
    }

    override fun equals(other: Any?): Boolean {
        if (other is SpringSpec<*> && other.dampingRatio == dampingRatio &&
            other.stiffness == stiffness && other.visibilityThreshold == visibilityThreshold) {
            return true
        }
        return false
    }

    /**
     * This hashes the same three fields that equals compares, so equal specs get equal hashes. A
     * null threshold adds 0.
     */
    override fun hashCode(): Int {
        var result = visibilityThreshold?.hashCode() ?: 0
        result = 31 * result + dampingRatio.hashCode()
        return 31 * result + stiffness.hashCode()
    }
}
