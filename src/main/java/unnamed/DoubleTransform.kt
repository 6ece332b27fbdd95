/*
 * Declares a single mapping from one Double to another.
 */
package unnamed

interface DoubleTransform {
    fun transform(value: Double): Double
}
