/*
 * Compares two plan names for exact string equality, usable as a two-argument Kotlin function.
 */
package to.go.bratanix.storage

class PlanEquality : Function2<String, String, Boolean> {
  override fun invoke(oldPlan: String, newPlan: String) : Boolean {
    return oldPlan == newPlan
  }
}
