// Stand-in for the Pendo SDK (sdk.pendo.io:pendoIO): called members only.
package sdk.pendo.io.screendata

import android.graphics.Bitmap
import unnamed.CaptureResult

/** The last captured screen: its view hierarchy and its picture. */
object ScreenDataStore {
    @Volatile
    var last: Pair<CaptureResult?, Bitmap>? = null
        private set

    @JvmStatic
    fun storeBitmap(result: CaptureResult?, bitmap: Bitmap) {
        last = result to bitmap
    }
}
