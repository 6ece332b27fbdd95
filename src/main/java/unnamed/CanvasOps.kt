/*
 * Declares matrix, clip, translate, scale, skew and rotate operations for an implementer to apply,
 * with clip modes passed as Int codes.
 */
package unnamed

interface CanvasOps {

    fun concatMatrix(matrix: FloatArray)

    fun clipPath(path: k78, clipOp: Int)

    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int)

    fun translate(dx: Float, dy: Float)

    fun scale(scaleX: Float, scaleY: Float, pivot: Long)

    fun skew(sx: Float, sy: Float, x: Float, y: Float)

    fun rotate(degrees: Float, pivot: Long)
}
