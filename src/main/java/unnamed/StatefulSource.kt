/*
 * Extends uka with a stateFlow and a snapshot pairing a value with changes.
 */
package unnamed

interface StatefulSource<T> : uka<T> {
    val stateFlow: ifa<T>
    fun getSnapshot(): Snapshot<T>

    interface Snapshot<T> {
        val value: T
        val changes: gs7<jla>
    }
}
