/*
 * Returns a MessageListBuilder typed as Builder, with initial size 8 unless given.
 */
package unnamed

fun createBuffer(size: Int = 8): Builder {
    return MessageListBuilder(size)
}
