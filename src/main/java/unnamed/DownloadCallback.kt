/*
 * Reports download progress as state changes and reports the total size.
 */
package unnamed

interface DownloadCallback : BaseCallback {
    fun onStateChanged(coordinates: Coordinates)
    fun onSizeKnown(size: Long)
}
