/*
 * Forwards each boolean it is invoked with to the ToggleTarget given to setTarget, and drops
 * values while no target is set.
 */
package unnamed

class BooleanTargetRelay : (Boolean) -> Unit {
    private var target: ToggleTarget? = null

    fun notifyTarget(newValue: Boolean) {
        target?.onToggle(newValue)
    }

    fun setTarget(target: ToggleTarget) {
        this.target = target
    }

    override fun invoke(value: Boolean) {
        notifyTarget(value)
    }
}
