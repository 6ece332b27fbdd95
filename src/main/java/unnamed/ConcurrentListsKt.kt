/*
 * Factories for copy-on-write lists, which may be iterated while other threads change them, plus
 * the calling thread's id.
 */
package unnamed

fun newListenerList(): MutableList<Query<*>> = java.util.concurrent.CopyOnWriteArrayList()

fun <T> newSafeList(): MutableList<T> = java.util.concurrent.CopyOnWriteArrayList()

val currentThreadId: Long
    get() = Thread.currentThread().id
