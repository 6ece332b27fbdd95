/*
 * Float rectangle edited in place: intersect clips it to another rectangle, set overwrites all
 * four edges, and isEmpty reports whether any area remains.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

class MutableRect(
    var left: Float,
    var top: Float,
    var right: Float,
    var bottom: Float
) {
    /**
     * Disjoint rectangles leave inverted edges. For example, (0,0,10,10) intersected with
     * (20,0,30,10) gives left 20 and right 10, so isEmpty is true.
     */
    fun intersect(left: Float, top: Float, right: Float, bottom: Float) {
        this.left = max(left, this.left)
        this.top = max(top, this.top)
        this.right = min(right, this.right)
        this.bottom = min(bottom, this.bottom)
    }

    val isEmpty: Boolean
        get() {
            return left >= right || top >= bottom
        }

    fun set(left: Float, top: Float, right: Float, bottom: Float) {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
    }

    override fun toString(): String {
        return "MutableRect(${left.toStringAsFixed(1)}, ${top.toStringAsFixed(1)}, " +
                "${right.toStringAsFixed(1)}, ${bottom.toStringAsFixed(1)})"
    }
}
