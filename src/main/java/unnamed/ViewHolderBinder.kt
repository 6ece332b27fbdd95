/*
 * Single-method interface, usable as a lambda, that binds by segment and index.
 */
package unnamed

fun interface ViewHolderBinder {
    fun bindViewHolder(segment: Segment2<*>, index: Int)
}
