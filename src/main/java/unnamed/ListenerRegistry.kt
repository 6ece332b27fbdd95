/*
 * Keeps a circular list of listener nodes for each definition and calls every Listener in that
 * list with the notified data.
 */
package unnamed

class ListenerRegistry {

    val listeners = CopyOnWriteHashMap<Definition<*>, ListenerList>()

    fun <T> notify(definition: Definition<T>, data: T) {
        val list = listeners.get(definition) ?: return
        var exception: Throwable? = null
        var node = list.next as ListenerNode
        // The walk ends when it comes back to the list head itself.
        while (node != list) {
            if (node is Listener) {
                try {
                    (node.callback as (T) -> Unit)(data)
                } catch (e: Throwable) {
                    // Each listener still runs after an earlier one throws; the first error is
                    // rethrown after the loop, carrying any later ones as suppressed.
                    exception?.addSuppressed(e) ?: run { exception = e }
                }
            }
            node = node.nextNode
        }
        exception?.let { throw it }
    }

    class Listener(val callback: (Any?) -> Unit) : ListenerNode(), Disposable {
        override fun dispose() {
            remove()
        }
    }

}
