/*
 * Pairs a mutable, nullable obb target with a mutable integer index.
 */
package unnamed

interface IndexedTarget {

    var target: obb<*>?
    var index: Int
}
