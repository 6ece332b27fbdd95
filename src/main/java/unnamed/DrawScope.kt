/*
 * Declares the drawing operations an implementation must provide, on top of the members it
 * inherits from Density. No method has default arguments, so every call passes alpha, color filter
 * and blend mode explicitly. Colors and geometry such as topLeft, size and cornerRadius travel as
 * raw Long values, and blend mode travels as an Int.
 */
package unnamed

/**
 * Receiver scope for components that require [Density] and can be drawn.
 */
interface DrawScope : Density {
    val drawContext: DrawContext2

    /**
     * Here style comes before alpha, while drawRoundRectBrush takes alpha before style; callers
     * using positional arguments must follow each order.
     */
    fun drawRoundRect(
        color: Long,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    /**
     * Places the image by topLeft only, with no size, unlike drawImageRect.
     */
    fun drawImage(image: Counter, topLeft: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawPathBrush(path: Path2, brush: Brush, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawRect(
        color: Long,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    fun drawCircle(
        color: Long,
        radius: Float,
        center: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    /**
     * The only primitive taking filterQuality; the source region and the destination are each an
     * offset and size pair of Longs.
     */
    fun drawImageRect(
        image: Counter,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
        filterQuality: Int
    )

    fun drawArc(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        useCenter: Boolean,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    fun drawRoundRectBrush(
        brush: Brush,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    fun drawPath(
        path: Path2,
        color: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    /**
     * Lines take strokeWidth, cap and pathEffect in place of a DrawStyle.
     */
    fun drawLineBrush(
        brush: Brush,
        start: Long,
        end: Long,
        strokeWidth: Float,
        cap: Int,
        pathEffect: PathEffect?,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    fun drawRectBrush(
        brush: Brush,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    fun drawLine(
        color: Long,
        start: Long,
        end: Long,
        strokeWidth: Float,
        cap: Int,
        pathEffect: PathEffect?,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int
    )

    val size: Long

    val center: Long

    val layoutDirection: LayoutDirection

    /**
     * These defaults are typed BlendMode and FilterQuality values, while the draw methods take Int
     * codes for both.
     */
    companion object Companion {
        val defaultBlendMode: BlendMode = BlendMode.SrcOver
        val defaultFilterQuality: FilterQuality = FilterQuality.Low
    }
}
