/*
 * Extends DataGroup with untyped identifying values, a label and iterable data.
 */
package unnamed

interface KeyedData : DataGroup {
    val tag: Any
    val key: Any
    val value: Any
    val data: Iterable<Any>
    val label: String
}
