/*
 * Per-child layout data; weight, fill and alignment are mutable, flow data is not.
 */
package unnamed

internal data class RowColumnParentData(
  var weight: Float = 0f,
  var fill: Boolean = true,
  var crossAxisAlignment: CrossAxisAlignment? = null,
  val flowLayoutData: FlowLayoutData? = null
)
