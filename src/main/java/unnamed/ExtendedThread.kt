/*
 * Pairs a MessageThread with a pinned flag that may be null.
 */
package unnamed

data class ExtendedThread(val thread: MessageThread, val isPinned: Boolean?)
