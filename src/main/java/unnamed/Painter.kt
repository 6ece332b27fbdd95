package unnamed

/**
 * Base class for content that is drawn into a [DrawScope] in a draw block.
 */
internal abstract class Painter {
    /**
     * Whether drawing goes through a layer that applies [internalPaint].
     */
    private var useLayer = false

    /**
     * The color filter currently applied by this painter.
     */
    private var colorFilter: ColorFilter? = null

    /**
     * Paint used for the layer, created on first use.
     */
    private var internalPaint: Paint2? = null

    /**
     * The alpha value that determines how visible the source pixels are when drawn.
     */
    private var alpha: Float = 1.0f

    /**
     * Percentage of visible pixels in the range of 0.0 (fully transparent) to 1.0 (fully opaque).
     * The default is 1.
     */
    fun setAlpha(alpha: Float) {
        // Work is done only on a change, so calling this on every draw with the same value costs
        // nothing.
        if (this.alpha != alpha) {
            // A subclass that returns true applies alpha itself, and the layer state is left
            // untouched.
            if (!onApplyAlpha(alpha)) {
                // At full opacity the layer is turned off; an existing paint is reset, but none is
                // created.
                if (alpha == 1.0f) {
                    internalPaint?.alpha = alpha
                    useLayer = false
                } else {
                    obtainPaint().alpha = alpha
                    useLayer = true
                }
            }
            // The value is stored even when the subclass handled it, so the same value is not
            // applied twice.
            this.alpha = alpha
        }
    }

    /**
     * An object that defines a source pixel's RGBA value that this painter will apply before
     * drawing the source pixels on to the draw area.
     */
    fun setColorFilter(colorFilter: ColorFilter?) {
        if (this.colorFilter != colorFilter) {
            // A subclass that returns true applies the filter itself, and the layer state is left
            // untouched.
            if (!onApplyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    internalPaint?.colorFilter = null
                    useLayer = false
                } else {
                    obtainPaint().colorFilter = colorFilter
                    useLayer = true
                }
            }
            this.colorFilter = colorFilter
        }
    }

    /**
     * Sets the layout direction used for drawing. The default is [LayoutDirection.Ltr].
     */
    fun setLayoutDirection(layoutDirection: LayoutDirection) {
        if (this.layoutDirection != layoutDirection) {
            onApplyLayoutDirection(layoutDirection)
            this.layoutDirection = layoutDirection
        }
    }

    /**
     * The size of this painter.
     */
    abstract val intrinsicSize: Size

    /**
     * Called when the alpha changes; returns true if the painter applies it itself.
     */
    open fun onApplyAlpha(alpha: Float): Boolean = false

    /**
     * Called when the color filter changes; returns true if the painter applies it itself.
     */
    open fun onApplyColorFilter(colorFilter: ColorFilter?): Boolean = false

    /**
     * Called when the layout direction changes.
     */
    open fun onApplyLayoutDirection(layoutDirection: LayoutDirection): Boolean = false

    /**
     * The layout direction from the last draw.
     */
    private var layoutDirection = LayoutDirection.Ltr

    /**
     * Draws the content into the given [DrawScope].
     */
    abstract fun onDraw(drawScope: DrawScope)

    /**
     * Draw block that forwards to [onDraw].
     */
    private val drawCallback: DrawScope.() -> Unit = { onDraw(this) }

    /**
     * Executes the draw block in the [DrawScope], through a layer if alpha or a color filter
     * is used, with the area beyond [size] inset away.
     */
    fun draw(
        drawScope: DrawScope,
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        setAlpha(alpha)
        setColorFilter(colorFilter)

        val layoutDirection = drawScope.layoutDirection
        setLayoutDirection(layoutDirection)

        // The surplus on the right and bottom is inset away so drawing is confined to size. For
        // example, a 100x80 scope with size 60x50 insets by 40 and 30.
        val rotateWidth = drawScope.size.width - size.width
        val rotateHeight = drawScope.size.height - size.height
        drawScope.drawContext.transform.inset(0.0f, 0.0f, rotateWidth, rotateHeight)
        try {
            // Zero alpha or an empty size draws nothing, but the inset is still undone.
            if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
                if (useLayer) {
                    val bounds = RectKt.rectOf(Offset.Zero, SizeKt.createSize(size.width, size.height))
                    val canvas = drawScope.drawContext.canvas
                    val paint = obtainPaint()
                    try {
                        // The content is drawn once into a layer, and the paint's alpha and color
                        // filter are applied when it is composited.
                        canvas.saveLayer(bounds, paint)
                        onDraw(drawScope)
                    } finally {
                        canvas.restore()
                    }
                } else {
                    onDraw(drawScope)
                }
            }
        } finally {
            // The inset is undone in finally so an exception from onDraw cannot leave the
            // transform shifted.
            drawScope.drawContext.transform.inset(-0.0f, -0.0f, -rotateWidth, -rotateHeight)
        }
    }

    /**
     * The paint is created on first use and cached; later calls return the same instance.
     */
    private fun obtainPaint(): Paint2 {
        val paint = internalPaint
        return if (paint == null) {
            PaintFactory.createPaint().also { internalPaint = it }
        } else {
            paint
        }
    }
}
