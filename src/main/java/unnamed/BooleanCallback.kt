/*
 * Callback interface that receives a single Boolean value through onToggled.
 */
package unnamed

internal interface BooleanCallback {
    fun onToggled(value: Boolean)
}
