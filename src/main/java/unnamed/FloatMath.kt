/*
 * Rounds a Float up toward positive infinity, then converts it to Int.
 */
package unnamed

import kotlin.math.ceil

internal fun Float.ceilToInt(): Int = ceil(this).toInt()
