/*
 * Base for a transition between a start and an end state of type S. It holds an active flag in a
 * td7 created by kfa.j(false), and subclasses supply apply, animate and finish.
 */
package unnamed

abstract class TransitionState<S> {
    private val activeState: td7<Boolean> = kfa.j(false)

    abstract val startState: S

    abstract val endState: S

    /**
     * Reads and writes go through the same td7 value, which starts as false.
     */
    val isActive: Boolean get() = activeState.value

    fun setActive(active: Boolean) {
        activeState.value = active
    }

    abstract fun applyState(state: S)

    abstract fun animateTo(transition: mnb<S>)

    abstract fun finish()
}
