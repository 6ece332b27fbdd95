/*
 * Implements a Compose graphics layer on top of a render node, which is the API 29 node from
 * Android Q on and a view-based one below that. applyLayerProperties copies only the properties
 * that its flag mask marks as changed, then updates the outline and decides between notifying the
 * owner view and invalidating. isDirty tracks whether the draw block must be recorded again;
 * invalidate sets it, and updateDisplayList or a software draw clears it. drawLayer draws the
 * recorded node on hardware canvases and replays the transform, clip and draw block by hand on
 * others. matrixCache answers all point, rect and matrix queries and is cleared whenever position,
 * size or a transform property changes.
 */
package unnamed

import android.graphics.Matrix
import android.os.Build
import androidx.compose.ui.graphics.d
import androidx.compose.ui.graphics.f
import androidx.compose.ui.platform.AndroidComposeView

class GraphicsLayerView(
    val ownerView: AndroidComposeView,
    private var drawBlock: ((ComposeCanvas, LayoutDirection?) -> Unit)?,
    private var invalidateParentLayer: (() -> Unit)?
) : GraphicsLayerImpl {
    /**
     * Optional Paint object used if the layer has alpha applied.
     */
    private var paint: Paint2? = null

    /**
     * Matrix tracker representing transformations made to the RenderNode
     */
    private val matrixCache = MatrixCache(SET_MATRIX)

    /**
     * Resolves the outline and the clip path of the layer's shape.
     */
    private val outline = Outline()


    /**
     * Render node backing this layer; the API 29 implementation is used from Android Q on.
     */
    private val renderNode: RenderNode

    /**
     * Canvas holder passed to the render node when recording the display list.
     */
    private val canvasHolder = CanvasHolder()

    /**
     * Packed transform origin used to place the pivot.
     */
    private var transformOrigin = f.b.a()

    /**
     * The node starts unclipped and is treated as having overlapping content until properties are
     * applied.
     */
    init {
        renderNode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RenderNodeApi29(ownerView)
        } else {
            ViewLayerApi(ownerView)
        }

        renderNode.setHasOverlappingRendering(true)
        renderNode.clipToBounds = false
    }

    var isDestroyed = false
        private set

    var isDirty = false
        /**
         * The owner view is only told when the value actually flips, so setting false on a clean
         * layer makes no call.
         */
        private set(value) {
            if (value != field) {
                field = value
                ownerView.v0(this, value)
            }
        }

    private var isRenderingToLayer = false

    private var dirtyFlags = 0

    /**
     * The given matrix is multiplied by the node's cached transform, so callers accumulate this
     * layer into their own matrix.
     */
    override fun getMatrix(matrix: FloatArray) {
        MatrixOps.multiply(matrix, matrixCache.calculateMatrix(renderNode))
    }

    override fun transformRect(rect: MutableRect, inverse: Boolean) {
        val internalMatrix =
            if (inverse) {
                val result = matrixCache.calculateInverseMatrix(renderNode)
                // When there is no inverse, the rect collapses to all zeros instead of being
                // mapped.
                if (result == null) {
                    rect.set(0f, 0f, 0f, 0f)
                    return
                } else {
                    result
                }
            } else {
                matrixCache.calculateMatrix(renderNode)
            }

        MatrixOps.mapRect(internalMatrix, rect)
    }

    override fun isInLayer(position: Long): Boolean {
        val x = Offset.x(position)
        val y = Offset.y(position)

        // A rectangle clip uses the node's bounds with exclusive right and bottom edges, so on a
        // 100x50 node the point (100, 10) is outside. Without any clipping, every point counts as
        // inside.
        return if (renderNode.clipToBounds) {
            0f <= x && x < renderNode.width && 0f <= y && y < renderNode.height
        } else if (renderNode.clipToOutline) {
            outline.isInOutline(position)
        } else {
            true
        }
    }

    override fun applyLayerProperties(scope: d) {
        // Bits from the previous call are kept in dirtyFlags and ORed in, so they are applied
        // again. For example, a previous mask of 0x4 and a current mask of 0x1 give 0x5, which
        // sets both alpha and scaleX.
        val maybeChangedFlags = scope.w() or dirtyFlags
        // This is read before clipToOutline can change below, so it describes the clipping state
        // from the last call.
        val wasClippingManually = renderNode.clipToOutline && !outline.outlineClipSupported
        if (maybeChangedFlags and 0x1 != 0) {
            renderNode.scaleX = scope.d()
        }
        if (maybeChangedFlags and 0x2 != 0) {
            renderNode.scaleY = scope.L()
        }
        if (maybeChangedFlags and 0x4 != 0) {
            renderNode.alpha = scope.a()
        }
        if (maybeChangedFlags and 0x8 != 0) {
            renderNode.translationX = scope.G()
        }
        if (maybeChangedFlags and 0x10 != 0) {
            renderNode.translationY = scope.y()
        }
        if (maybeChangedFlags and 0x20 != 0) {
            renderNode.elevation = scope.B()
        }
        if (maybeChangedFlags and 0x40 != 0) {
            renderNode.ambientShadowColor = ColorConversions.toArgb(scope.e())
        }
        if (maybeChangedFlags and 0x80 != 0) {
            renderNode.spotShadowColor = ColorConversions.toArgb(scope.E())
        }
        if (maybeChangedFlags and 0x400 != 0) {
            renderNode.rotationZ = scope.x()
        }
        if (maybeChangedFlags and 0x100 != 0) {
            renderNode.rotationX = scope.I()
        }
        if (maybeChangedFlags and 0x200 != 0) {
            renderNode.rotationY = scope.u()
        }

        if (maybeChangedFlags and 0x800 != 0) {
            renderNode.cameraDistance = scope.F()
        }

        if (maybeChangedFlags and 0x1000 != 0) {
            transformOrigin = scope.T0()
            renderNode.pivotX = f.f(transformOrigin) * renderNode.width
            renderNode.pivotY = f.g(transformOrigin) * renderNode.height
        }

        // Rectangle shapes clip by bounds, and only other shapes clip by outline.
        val hasClip = scope.h() && scope.D() != LayerShapes.rectangle()

        // 0x6000 covers two flag bits, 0x2000 and 0x4000, and either one resets both clip modes.
        if (maybeChangedFlags and 0x6000 != 0) {
            renderNode.clipToOutline = hasClip
            renderNode.clipToBounds = scope.h() && scope.D() == LayerShapes.rectangle()
        }

        if (maybeChangedFlags and 0x20000 != 0) {
            renderNode.renderEffect = scope.A()
        }

        if (maybeChangedFlags and 0x8000 != 0) {
            renderNode.compositingStrategy = scope.r()
        }

        val result = outline.update(
            shape = scope.z(),
            alpha = scope.a(),
            clipToOutline = hasClip,
            elevation = scope.B(),
            size = scope.c()
        )
        if (outline.cacheIsDirty) {
            renderNode.setOutline(outline.androidOutline)
        }
        val hasNonZeroElevation = hasClip && !outline.outlineClipSupported
        // The manual clip path is baked into the display list in updateDisplayList. When manual
        // clipping stays off, or stays on and the outline update returns false, redrawing the
        // owner is enough. Any other case marks the layer dirty so that it is recorded again.
        if (wasClippingManually == hasNonZeroElevation && (!hasNonZeroElevation || !result)
        ) {
            notifyOwner()
        } else {
            invalidate()
        }

        // An elevated layer that is not already drawing with Z enabled asks its parent layer to
        // redraw.
        if (!isRenderingToLayer && renderNode.elevation > 0f) {
            invalidateParentLayer?.invoke()
        }

        // 0x1f1b covers the scale, translation, rotation, camera distance and pivot bits, which
        // are 0x1, 0x2, 0x8, 0x10, 0x100 through 0x800 and 0x1000. Alpha, elevation or color
        // changes alone keep the cached matrix.
        if (maybeChangedFlags and 0x1f1b != 0) {
            matrixCache.invalidate()
        }

        dirtyFlags = scope.w()
    }

    /**
     * Resets the destroyed, dirty and Z states and the transform origin, and installs new
     * callbacks, so a destroyed layer can serve a new draw block.
     */
    override fun reuse(
        drawBlock: (ComposeCanvas, LayoutDirection?) -> Unit,
        invalidateParentLayer: () -> Unit
    ) {
        isDirty = false
        isDestroyed = false
        isRenderingToLayer = false
        transformOrigin = f.b.a()
        this.drawBlock = drawBlock
        this.invalidateParentLayer = invalidateParentLayer
    }

    override fun drawLayer(canvas: ComposeCanvas, parentLayer: LayoutDirection?) {
        val nativeCanvas = canvas.nativeCanvas
        if (nativeCanvas.isHardwareAccelerated) {
            updateDisplayList()
            // Z is enabled only around an elevated node, so that its shadow is drawn and the state
            // does not leak to later drawing.
            isRenderingToLayer = renderNode.elevation > 0f
            if (isRenderingToLayer) {
                canvas.enableZ()
            }
            renderNode.drawInto(nativeCanvas)
            if (isRenderingToLayer) {
                canvas.disableZ()
            }
        } else {
            // On a canvas without hardware acceleration, the node's position, transform, clip and
            // alpha are applied by hand. Alpha below 1 uses saveLayer with a paint that is created
            // once and then reused.
            val left = renderNode.left.toFloat()
            val top = renderNode.top.toFloat()
            val right = renderNode.right.toFloat()
            val bottom = renderNode.bottom.toFloat()
            val alpha = renderNode.alpha
            if (alpha < 1f) {
                val paint = paint ?: createPaint().also { paint = it }
                paint.alpha = alpha
                nativeCanvas.saveLayer(
                    left,
                    top,
                    right,
                    bottom,
                    paint.asFrameworkPaint()
                )
            } else {
                canvas.save()
            }

            canvas.translate(left, top)
            canvas.concat(matrixCache.calculateMatrix(renderNode))
            drawContent(canvas)
            drawBlock?.invoke(canvas, null)
            canvas.restore()
            // A software draw runs the draw block directly, so the layer counts as clean
            // afterwards.
            isDirty = false
        }
    }

    fun drawContent(canvas: ComposeCanvas) {
        // The outline is used as the clip for both the bounds and the outline modes.
        if (renderNode.clipToOutline || renderNode.clipToBounds) {
            outline.clipToOutline(canvas)
        }
    }

    /**
     * Records the draw block into the render node when the layer is dirty or has no display list.
     */
    override fun updateDisplayList() {
        val renderNode = renderNode
        if (isDirty || !renderNode.hasDisplayList) {
            // A clip path is passed only when the node clips to its outline but the outline itself
            // cannot clip, which is the same manual-clipping case that applyLayerProperties
            // tracks.
            val outline = if (renderNode.clipToOutline && !outline.outlineClipSupported) {
                outline.clipPath
            } else {
                null
            }
            val drawBlock = drawBlock
            if (drawBlock != null) {
                renderNode.record(
                    canvasHolder,
                    outline
                ) {
                    drawBlock(it, null)
                }
            }
            isDirty = false
        }
    }

    override fun destroy() {
        if (renderNode.hasDisplayList) {
            renderNode.discardDisplayList()
        }
        // The callbacks are dropped so they are no longer held. isDestroyed then makes later
        // invalidate calls do nothing.
        this.drawBlock = null
        this.invalidateParentLayer = null
        isDestroyed = true
        isDirty = false
        ownerView.G0()
        ownerView.E0(this)
    }

    override fun mapPoint(point: Long, inverse: Boolean): Long {
        // When there is no inverse, the result is an infinite offset rather than an unmapped
        // point.
        return if (inverse) {
            matrixCache.calculateInverseMatrix(renderNode)?.let {
                MatrixOps.mapPoint(it, point)
            } ?: Offset.Companion.infinite()
        } else {
            MatrixOps.mapPoint(matrixCache.calculateMatrix(renderNode), point)
        }
    }

    override fun concatInverse(matrix: FloatArray) {
        // Without an inverse, the matrix passed in is left unchanged.
        matrixCache.calculateInverseMatrix(renderNode)?.let { m ->
            MatrixOps.multiply(matrix, m)
        }
    }

    override fun resize(size: Long) {
        val width = IntSize.width(size)
        val height = IntSize.height(size)
        // The pivot follows the stored transform origin at the new size. If f.f and f.g give 0.5,
        // a 200x100 size puts the pivot at 100, 50.
        renderNode.pivotX = f.f(transformOrigin) * width
        renderNode.pivotY = f.g(transformOrigin) * height
        // The outline, dirty state and matrix are only reset when setPosition reports that the
        // bounds changed.
        if (renderNode.setPosition(
                renderNode.left,
                renderNode.top,
                renderNode.left + width,
                renderNode.top + height
            )
        ) {
            renderNode.setOutline(outline.androidOutline)
            invalidate()
            matrixCache.invalidate()
        }
    }

    override fun invalidate() {
        // Only the first call on a clean, live layer invalidates the owner view; repeated calls do
        // nothing until the layer is drawn or recorded again.
        if (!(isDirty || isDestroyed)) {
            ownerView.invalidate()
            isDirty = true
        }
    }

    override fun move(position: Long) {
        val oldLeft = renderNode.left
        val oldTop = renderNode.top
        val newLeft = PackedIntOffset.x(position)
        val newTop = PackedIntOffset.y(position)
        // Only the axes that moved are offset, by the difference. For example, left going from 10
        // to 25 shifts the node by 15, and the content is not recorded again.
        if (oldLeft != newLeft || oldTop != newTop) {
            if (oldLeft != newLeft) {
                renderNode.offsetLeftAndRight(newLeft - oldLeft)
            }
            if (oldTop != newTop) {
                renderNode.offsetTopAndBottom(newTop - oldTop)
            }
            notifyOwner()
            matrixCache.invalidate()
        }
    }

    private fun notifyOwner() {
        // From Android O on, the owner is redrawn through ViewLayerVerificationHelper; older
        // versions call invalidate on the view directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ViewLayerVerificationHelper.invalidate(ownerView)
        } else {
            ownerView.invalidate()
        }
    }

    companion object {
        /**
         * Fills the matrix from the render node; MatrixCache uses it to compute transforms on
         * demand.
         */
        private val SET_MATRIX: (RenderNode, Matrix) -> Unit = { renderNode, matrix ->
            renderNode.getMatrix(matrix)
        }
    }
}
