/*
 * A td0 controller over Boolean tracker values: evaluate inverts each value, and isConstrained
 * returns workSpec.j.i().
 */
package unnamed

public class NegatedConstraintController(tracker: xx1) : td0<Boolean>(tracker) {
    override val sizeLimit: Int
        get() = 6
    
    override fun isConstrained(workSpec: npc): Boolean {
        return workSpec.j.i()
    }
    
    override fun evaluate(value: Boolean): Boolean {
        return !value
    }
}
