/*
 * Holds a full set of stroke attributes and gives them value equality. Two styles are equal only
 * when every constructor property matches. hashCode mixes those same properties, so equal styles
 * hash alike.
 */
package unnamed

class StrokeStyle(
  val label: String,
  val items: List<StrokeItem>,
  val kind: Kind,
  val startColor: Brush?,
  val width: Float,
  val endColor: Brush?,
  val alpha: Float,
  val spacing: Float,
  val joinType: JoinTypeValue,
  val dashType: DashTypeValue,
  val dashLength: Float,
  val scale: Float,
  val offsetX: Float,
  val offsetY: Float,
) : BaseStroke() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Requiring the exact same runtime class keeps equals symmetric across subclasses; null or any
    // other type is unequal.
    if (other == null || javaClass != other.javaClass) return false

    other as StrokeStyle

    if (label != other.label) return false
    if (startColor != other.startColor) return false
    if (width != other.width) return false
    if (endColor != other.endColor) return false
    if (alpha != other.alpha) return false
    if (spacing != other.spacing) return false
    if (joinType != other.joinType) return false
    if (dashType != other.dashType) return false
    if (dashLength != other.dashLength) return false
    if (scale != other.scale) return false
    if (offsetX != other.offsetX) return false
    if (offsetY != other.offsetY) return false
    if (kind != other.kind) return false
    // The item lists match only if they hold equal elements in the same order.
    if (items != other.items) return false

    return true
  }

  override fun hashCode(): Int {
    // Each step multiplies the running result by 31 before adding the next property's hash, so
    // property order matters. Null brushes add 0.
    var result = label.hashCode()
    result = 31 * result + items.hashCode()
    result = 31 * result + (startColor?.hashCode() ?: 0)
    result = 31 * result + width.hashCode()
    result = 31 * result + (endColor?.hashCode() ?: 0)
    result = 31 * result + alpha.hashCode()
    result = 31 * result + spacing.hashCode()
    result = 31 * result + joinType.hashCode()
    result = 31 * result + dashType.hashCode()
    result = 31 * result + dashLength.hashCode()
    result = 31 * result + scale.hashCode()
    result = 31 * result + offsetX.hashCode()
    result = 31 * result + offsetY.hashCode()
    result = 31 * result + kind.hashCode()
    return result
  }
}
