/*
 * Declares a ValueProvider of Long whose value is read through getValue.
 */
package unnamed

internal interface LongValueProvider : ValueProvider<Long> {
    fun getValue(): Long
}
