/*
 * Holds an animation's value in observable state, while velocity, frame timestamps and the running
 * flag are plain fields set by whoever drives it. Velocity is stored as a vector and converted to
 * T only when read.
 */
package unnamed

class AnimationState<T, V : AnimationVector>(
    val typeConverter: TwoWayConverter<T, V>,
    initialValue: T,
    initialVelocityVector: V? = null,
    var lastFrameTimeNanos: Long = Long.MIN_VALUE,
    var finishedTimeNanos: Long = Long.MIN_VALUE,
    var isRunning: Boolean = false,
) : State<T> {
    private val valueState = mutableStateOf(initialValue)

    override val value: T
        get() = valueState.value

    /**
     * Uses copy() of a supplied velocity vector, or else a zero vector built from the initial
     * value.
     */
    var velocityVector: V = initialVelocityVector?.copy() ?: createZeroVectorFrom(typeConverter, initialValue)

    val velocity: T
        get() = typeConverter.convertFromVector.invoke(velocityVector)

    fun setValue(value: T) {
        valueState.value = value
    }

    override fun toString(): String {
        return "AnimationState(" +
            "value=$value, " +
            "velocity=$velocity, " +
            "isRunning=$isRunning, " +
            "lastFrameTimeNanos=$lastFrameTimeNanos, " +
            "finishedTimeNanos=$finishedTimeNanos" +
            ")"
    }
}
