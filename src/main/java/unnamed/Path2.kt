package unnamed

import androidx.compose.ui.geometry.Offset

/**
 * A geometric path made of contours of lines and curves.
 */
interface Path2 {

    /**
     * Set the beginning of the next contour to the point (x,y).
     *
     * @param x The x-coordinate of the start of a new contour
     * @param y The y-coordinate of the start of a new contour
     */
    fun moveTo(x: Float, y: Float)

    /**
     * Set the beginning of the next contour relative to the last point on the
     * previous contour.
     *
     * @param dx The amount to add to the x-coordinate of the end of the previous
     * contour, to specify the start of a new contour
     * @param dy The amount to add to the y-coordinate of the end of the previous
     * contour, to specify the start of a new contour
     */
    fun relativeMoveTo(dx: Float, dy: Float)

    /**
     * Add a line from the last point to the specified point (x,y).
     *
     * @param x The x-coordinate of the end of a line
     * @param y The y-coordinate of the end of a line
     */
    fun lineTo(x: Float, y: Float)

    /**
     * Same as lineTo, but the coordinates are considered relative to the last
     * point on this contour.
     *
     * @param x The amount to add to the x-coordinate of the
     * previous point on this contour, to specify a line
     * @param y The amount to add to the y-coordinate of the
     * previous point on this contour, to specify a line
     */
    fun relativeLineTo(x: Float, y: Float)

    /**
     * Add a quadratic bezier from the last point, approaching control point
     * (x1,y1), and ending at (x2,y2).
     * @param x1 The x-coordinate of the control point on the quadratic curve
     * @param y1 The y-coordinate of the control point on the quadratic curve
     * @param x2 The x-coordinate of the end point on the quadratic curve
     * @param y2 The y-coordinate of the end point on the quadratic curve
     */
    fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float)

    /**
     * Same as quadTo but the coordinates are considered relative to the last
     * point on this contour.
     *
     * @param dx1 The amount to add to the x-coordinate of the last point on this
     * contour, for the control point of a quadratic curve
     * @param dy1 The amount to add to the y-coordinate of the last point on this
     * contour, for the control point of a quadratic curve
     * @param dx2 The amount to add to the x-coordinate of the last point on this
     * contour, for the end point of a quadratic curve
     * @param dy2 The amount to add to the y-coordinate of the last point on this
     * contour, for the end point of a quadratic curve
     */
    fun relativeQuadTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float)

    /**
     * Adds a cubic from the last point, approaching control points (x1,y1) and
     * (x2,y2), and ending at (x3,y3).
     */
    fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float)

    /**
     * Same as cubicTo but the coordinates are considered relative to the last
     * point on this contour.
     *
     * @param dx1 The amount to add to the x-coordinate of the last point on this
     * contour, for the first control point of a cubic curve
     * @param dy1 The amount to add to the y-coordinate of the last point on this
     * contour, for the first control point of a cubic curve
     * @param dx2 The amount to add to the x-coordinate of the last point on this
     * contour, for the second control point of a cubic curve
     * @param dy2 The amount to add to the y-coordinate of the last point on this
     * contour, for the second control point of a cubic curve
     * @param dx3 The amount to add to the x-coordinate of the last point on this
     * contour, for the end point of a cubic curve
     * @param dy3 The amount to add to the y-coordinate of the last point on this
     * contour, for the end point of a cubic curve
     */
    fun relativeCubicTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float)

    /**
     * Close the current contour.
     */
    fun close()

    /**
     * Add a closed rectangle contour to the path
     * @param rect The rectangle to add as a closed contour to the path
     * @param dir The direction to wind the rectangle's contour
     */
    fun addRect(
        rect: Rect,
        dir: Direction
    )

    /**
     * Add a closed rounded rectangle contour to the path
     *
     * @param roundRect The rounded rectangle to add as a closed contour to the path
     * @param direction The direction to wind the contour
     */
    fun addRoundRect(
        roundRect: RoundRect,
        direction: Direction
    )

    /**
     * 用于判断一条曲线是否是凸图形
     * @return true 为凸，false 为凹
     */
    fun isConvex(): Boolean

    /**
     * 判断path是否为空（即不包含任何几何信息）
     * @return true 该path为空，false 不为空
     */
    fun isEmpty(): Boolean

    /**
     * 返回path的边界值，即能包围它的最小矩形
     * @return Rect 最小矩形
     */
    fun getBounds(): Rect

    /**
     * Adds the contours of path, shifted by offset, to this path.
     */
    fun addPath(path: Path2, offset: Offset)

    // FillType:

    fun getFillType(): Int

    /**
     * The fill type is a raw Int rather than an enum, so callers must pass values the
     * implementation recognises; getFillType returns the same encoding.
     */
    fun setFillType(value: Int)

    /**
     * Combines path1 and path2 according to the Int operation code; the result reports whether the
     * combination succeeded.
     */
    fun op(path1: Path2, path2: Path2, operation: Int): Boolean

    /**
     * Removes all contours, leaving the path empty.
     */
    fun reset()

    /**
     * Also clears the contours; it is a separate operation from reset, and implementations may
     * handle the two differently.
     */
    fun rewind()

    /**
     * Shifts every point of the path by offset.
     */
    fun translate(offset: Offset)

    /**
     * The empty companion lets extensions be declared on Path2.Companion.
     */
    companion object {}

    /**
     * Reordering these entries changes their ordinals, which the comments list as 0 and 1.
     */
    enum class Direction {
        CounterClockwise, // 0, aka ccw
        Clockwise, // 1, aka cw
    }


}
