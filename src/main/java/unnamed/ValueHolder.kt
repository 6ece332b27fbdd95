/*
 * Mutable box for any nullable value, set from the constructor argument and freely reassignable.
 */
package unnamed

class ValueHolder(value: Any?) {
    var value: Any? = null
    init {
        this.value = value
    }
}
