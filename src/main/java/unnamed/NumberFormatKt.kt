/*
 * Whole doubles print without decimals: 3.0 gives 3, and 2.5 stays 2.5.
 */
package unnamed

import kotlin.math.floor

fun Double.niceStr(): String {
    return if (floor(this) == this) {
        toInt().toString()
    } else {
        toString()
    }
}
