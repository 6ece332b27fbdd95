/*
 * Tracks Constraints as a flow of states and checks WorkSpec status.
 */
package unnamed

internal interface ConstraintController {
    fun track(constraints: Constraints): Flow<ConstraintsState>
    fun isConstrained(workSpec: WorkSpec): Boolean
    fun canSchedule(workSpec: WorkSpec): Boolean
}
