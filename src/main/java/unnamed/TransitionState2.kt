/*
 * Holds a replaceable transition and an observable size starting at zero.
 */
package unnamed

class TransitionState2(transition: Transition<TransitionPhase>) : TransitionScope {
    var transition: Transition<TransitionPhase> = transition

    val state = mutableStateOf(IntSize.Zero)
}
