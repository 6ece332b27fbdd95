/*
 * Contract for objects that can be cleared and report a count.
 */
package unnamed

interface Resettable {
    fun reset()
    fun count(): Int
}
