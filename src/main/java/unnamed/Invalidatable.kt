/*
 * Declares a single invalidate call for types that can be marked invalid.
 */
package unnamed

interface Invalidatable {
    fun invalidate()
}
