package unnamed

class AnimationResult<T, V : AnimationVector>(
    /**
     * The state where the animation has ended.
     */
    val endState: AnimationState<T, V>,
    /**
     * The reason why the animation has ended.
     */
    val endReason: AnimationEndReason
) {
    /**
     * Names endReason first, then endState, whatever the constructor order.
     */
    override fun toString(): String {
        return "AnimationResult(endReason=$endReason, endState=$endState)"
    }
}
