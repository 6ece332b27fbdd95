/*
 * onReset defaults to a no-op; onUpdate receives a possibly null Folder.
 */
package unnamed

internal interface StateListener {
    fun onReset() {}

    fun onUpdate(folder: Folder?)
}
