/*
 * Single-method interface that maps an index to an ItemHolder and can be implemented by a lambda.
 */
package unnamed

fun interface ItemProvider {
    fun get(index: Int): ItemHolder
}
