// Stand-in for the Pendo SDK (sdk.pendo.io:pendoIO): called members only.
package sdk.pendo.io.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import sdk.pendo.io.listeners.BitmapCallback

object ScreenshotHelper {
    /** Draws the activity's window on the main thread and hands the picture to [callback]. */
    @JvmStatic
    fun takeScreenshot(activity: Activity, callback: BitmapCallback) {
        activity.runOnUiThread {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            callback.onBitmap(bitmap)
        }
    }
}
