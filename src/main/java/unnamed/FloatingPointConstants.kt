/*
 * Holds ln 2 and the double spacing at 1.0, with its square and fourth roots and their
 * reciprocals, computed once.
 */
package unnamed

import kotlin.math.ln
import kotlin.math.sqrt
import kotlin.math.ulp

internal object FloatingPointConstants {
    val LN2 = ln(2.0)
    val EPSILON = 1.0.ulp
    val SQRT_EPSILON = sqrt(EPSILON)
    val FOURTH_ROOT_EPSILON = sqrt(SQRT_EPSILON)
    val INV_SQRT_EPSILON = 1.0 / SQRT_EPSILON
    val INV_FOURTH_ROOT_EPSILON = 1.0 / FOURTH_ROOT_EPSILON
}
