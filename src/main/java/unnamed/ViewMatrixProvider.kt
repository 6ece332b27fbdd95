/*
 * Fills a float array with a matrix that first maps a view's local coordinates through
 * transformMatrixToGlobal. It then shifts them by the root view's window offset minus its screen
 * offset.
 */
package unnamed

import android.graphics.Matrix
import android.view.View

class ViewMatrixProvider : MatrixCallback {
    private val matrix = Matrix()
    private val location = IntArray(2)

    override fun computeMatrix(view: View, matrix: FloatArray) {
        this.matrix.reset()
        view.transformMatrixToGlobal(this.matrix)
        var root: View = view
        while (true) {
            val parent = root.parent
            if (parent is View) {
                root = parent
            } else {
                break
            }
        }
        // Both lookups reuse one array, so each pair is copied out before the next call; for
        // example, screen (0,100) and window (0,0) give a shift of (0,-100).
        root.getLocationOnScreen(location)
        val screenX = location[0]
        val screenY = location[1]
        root.getLocationInWindow(location)
        val windowX = location[0]
        val windowY = location[1]
        // correct for the window offset if the window is offset from the screen
        this.matrix.postTranslate((windowX - screenX).toFloat(), (windowY - screenY).toFloat())
        matrix.writeValuesFrom(this.matrix)
    }

}
