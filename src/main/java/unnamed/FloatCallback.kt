/*
 * Callback interface that receives a single Float value through onValueChanged.
 */
package unnamed

internal interface FloatCallback {
    fun onValueChanged(value: Float)
}
