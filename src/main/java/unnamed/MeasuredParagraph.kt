/*
 * Adds a measured height and a Long-packed size to a measured item.
 */
package unnamed

internal interface MeasuredParagraph : MeasuredItem {
    val measuredHeight: Float
    fun getPackedSize(): Long
}
