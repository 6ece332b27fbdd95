/*
 * Holds two shared IntCode values, built from 0 and 9.
 */
package unnamed

object DimensionConstants {
    val startDp = IntCode(0)
    val endDp = IntCode(9)
}
