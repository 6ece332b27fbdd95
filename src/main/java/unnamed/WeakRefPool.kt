/*
 * Keeps items through weak references and hands them back newest first, so pooled items can still
 * be reclaimed by the garbage collector. Each add or pop first removes references the collector
 * has cleared, using the shared reference queue.
 */
package unnamed

import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

class WeakRefPool<T> {
    val references = MutableVector<Reference<T>>(arrayOfNulls<Reference<T>>(16), 0)
    val referenceQueue = ReferenceQueue<T>()

    fun expungeStaleEntries() {
        while (true) {
            val reference = referenceQueue.poll() ?: break
            @Suppress("UNCHECKED_CAST")
            references.remove(reference as Reference<T>)
        }
    }

    fun pop(): T? {
        expungeStaleEntries()

        // Cleared references found here are discarded and the next one is tried; null means none
        // is still alive.
        while (references.isNotEmpty()) {
            val reference = references.removeAt(references.size - 1)
            val item = reference.get()
            if (item != null) {
                return item
            }
        }

        return null
    }

    fun add(element: T) {
        expungeStaleEntries()
        references.add(WeakReference(element, referenceQueue))
    }
}
