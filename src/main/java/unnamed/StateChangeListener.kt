/*
 * A single-method interface, usable as a lambda, that receives Boolean state changes.
 */
package unnamed

fun interface StateChangeListener {
    fun onStateChanged(value: Boolean)
}
