/*
 * Draws platform EdgeEffects and the content together into one RenderNode, then draws that node
 * onto the native canvas. Each frame it passes the size to the overscroll effect and falls back to
 * plain drawContent when the size is empty or no edge is present. Otherwise it sizes the node,
 * draws each present edge rotated into place, and may animate an opposite edge from the overscroll
 * offset. It calls invalidate when a kept draw result is true. Last, it swaps drawContext to a
 * recording canvas to record the content shifted by padding, restores the context, and draws the
 * node shifted back.
 */
package unnamed

import android.graphics.Canvas as NativeCanvas
import android.graphics.RenderNode
import android.widget.EdgeEffect
import kotlin.math.roundToInt

internal class EdgeEffectOverscrollNode(
    private val overscrollEffect: OverscrollEffect,
    private val edgeEffectWrapper: EdgeEffectWrapper,
    inspectorInfo: InspectorInfo.() -> Unit,
) : InspectorValueInfo(inspectorInfo),
    DrawModifier {

    /**
     * True when any top or bottom edge, front or back, is present; left and right edges are not
     * counted here.
     */
    private val hasAnyEdgeEffects: Boolean
        get() = edgeEffectWrapper.run {
            hasTopEdge || hasBottomEdge || hasBottomBack || hasTopBack
        }

    /**
     * True when any left or right edge, front or back, is present.
     */
    private val hasHorizontalEdgeEffects: Boolean
        get() = edgeEffectWrapper.run {
            hasLeftEdge || hasRightEdge || hasRightBack || hasLeftBack
        }

    /**
     * Each side helper passes a fixed rotation to drawEdge: 0° for top, 90° for right, 180° for
     * bottom and 270° for left.
     */
    private fun drawBottom(bottom: EdgeEffect, canvas: NativeCanvas) = drawEdge(180f, bottom, canvas)

    private fun drawLeft(
        left: EdgeEffect,
        canvas: NativeCanvas
    ) = drawEdge(270f, left, canvas)

    private fun drawRight(
        right: EdgeEffect,
        canvas: NativeCanvas
    ) = drawEdge(90f, right, canvas)

    private fun drawTop(
        top: EdgeEffect,
        canvas: NativeCanvas
    ) = drawEdge(0f, top, canvas)

    /**
     * Rotates about the canvas origin and skips save and rotate at 0°. It returns
     * EdgeEffect.draw's result, which is true while the effect still needs more frames.
     * restoreToCount drops the rotation before later edges draw.
     */
    private fun drawEdge(rotationDegrees: Float, edgeEffect: EdgeEffect, canvas: NativeCanvas): Boolean {
        return if (rotationDegrees == 0f) {
            edgeEffect.draw(canvas)
        } else {
            val restoreCount = canvas.save()
            canvas.rotate(rotationDegrees)
            val invalidated = edgeEffect.draw(canvas)
            canvas.restoreToCount(restoreCount)
            invalidated
        }
    }

    /**
     * RenderNode that the edge effects and the content are recorded into, created on first use.
     */
    private var renderNode: RenderNode? = null
    /**
     * The node is created on the first call and then reused. Because every later call returns the
     * same node, setPosition, beginRecording, endRecording and drawRenderNode all act on one node.
     */
    private fun getRenderNode(): RenderNode {
        return renderNode
            ?: RenderNode("AndroidEdgeEffectOverscrollEffect").also {
                renderNode = it
            }
    }

    override fun ContentDrawScope.draw() {
        // The size is passed on every frame, even an empty one, before any early return.
        overscrollEffect.setSize(size)
        if (size.isEmpty()) {
            drawContent()
            return
        }
        // Read for its side effect; the value is not used
        overscrollEffect.effectModifier.value

        // Both axes use the same offset. For example, if EDGE_OFFSET is 10.4 px, roundToInt gives
        // 10 and the node grows by 20 px.
        val overscrollHorizontalOffset = EDGE_OFFSET.toPx()
        val overscrollVerticalOffset = overscrollHorizontalOffset

        val canvas = drawContext.canvas.nativeCanvas
        val hasAnyEdgeEffect = hasAnyEdgeEffects
        val hasHorizontalEdgeEffects = hasHorizontalEdgeEffects
        // If both groups are present, the node matches the canvas. With only top and bottom edges
        // its width grows by twice the offset, and with only left and right edges its height
        // grows. With neither, no node is used.
        if (hasAnyEdgeEffect && hasHorizontalEdgeEffects) {
            getRenderNode().setPosition(
                0, 0, canvas.width, canvas.height
            )
        } else if (hasAnyEdgeEffect) {
            getRenderNode().setPosition(
                0, 0, canvas.width + overscrollHorizontalOffset.roundToInt() * 2, canvas.height
            )
        } else if (hasHorizontalEdgeEffects) {
            getRenderNode().setPosition(
                0, 0, canvas.width, canvas.height + overscrollVerticalOffset.roundToInt() * 2
            )
        } else {
            // No edge effects. Draw content immediately
            drawContent()
            return
        }

        // This becomes true only from the draws of leftEdge, topEdge, rightBack and bottomBack.
        // The other four edges are finished right after drawing, and their results are ignored.
        var invalidateOverscroll = false
        val edgeEffectCanvas = getRenderNode().beginRecording()
        if (edgeEffectWrapper.hasRightEdge) {
            val edgeEffect = edgeEffectWrapper.rightEdge
            drawRight(edgeEffect, edgeEffectCanvas)
            // finish() ends the effect at once, after this single draw.
            edgeEffect.finish()
        }

        if (edgeEffectWrapper.hasLeftEdge) {
            val edgeEffect = edgeEffectWrapper.leftEdge
            val wasInvalidated = drawLeft(edgeEffect, edgeEffectCanvas)
            // With leftDisplacement set, animate gets rightEdge, the left edge's displacement and
            // 1 - offset.x; for example, an offset.x of 0.25 gives 0.75.
            if (edgeEffectWrapper.leftDisplacement) {
                val displacement = overscrollEffect.offset.x
                val inverseDisplacement = 1 - displacement
                EdgeEffectAnimation.animate(
                    edgeEffectWrapper.rightEdge,
                    EdgeEffectAnimation.toDisplacement(edgeEffect),
                    inverseDisplacement
                )
            }
            if (wasInvalidated) {
                invalidateOverscroll = true
            }
        }

        if (edgeEffectWrapper.hasBottomEdge) {
            val edgeEffect = edgeEffectWrapper.bottomEdge
            drawBottom(edgeEffect, edgeEffectCanvas)
            edgeEffect.finish()
        }

        if (edgeEffectWrapper.hasTopEdge) {
            val edgeEffect = edgeEffectWrapper.topEdge
            val wasInvalidated = drawTop(edgeEffect, edgeEffectCanvas)
            // The top case passes offset.y as is, while the bottomBack case below passes 1 -
            // offset.y.
            if (edgeEffectWrapper.topDisplacement) {
                val displacement = overscrollEffect.offset.y
                EdgeEffectAnimation.animate(
                    edgeEffectWrapper.bottomEdge,
                    EdgeEffectAnimation.toDisplacement(edgeEffect),
                    displacement
                )
            }
            if (wasInvalidated) {
                invalidateOverscroll = true
            }
        }

        if (edgeEffectWrapper.hasLeftBack) {
            val edgeEffect = edgeEffectWrapper.leftBack
            drawLeft(edgeEffect, edgeEffectCanvas)
            edgeEffect.finish()
        }

        if (edgeEffectWrapper.hasRightBack) {
            val edgeEffect = edgeEffectWrapper.rightBack
            val wasInvalidated = drawRight(edgeEffect, edgeEffectCanvas)
            // rightBack passes offset.x directly to animate leftBack, unlike the inverted value
            // used in the leftEdge case.
            if (edgeEffectWrapper.rightDisplacement) {
                val displacement = overscrollEffect.offset.x
                EdgeEffectAnimation.animate(
                    edgeEffectWrapper.leftBack,
                    EdgeEffectAnimation.toDisplacement(edgeEffect),
                    displacement
                )
            }
            if (wasInvalidated) {
                invalidateOverscroll = true
            }
        }

        if (edgeEffectWrapper.hasTopBack) {
            val edgeEffect = edgeEffectWrapper.topBack
            drawTop(edgeEffect, edgeEffectCanvas)
            edgeEffect.finish()
        }

        if (edgeEffectWrapper.hasBottomBack) {
            val edgeEffect = edgeEffectWrapper.bottomBack
            val wasInvalidated = drawBottom(edgeEffect, edgeEffectCanvas)
            // For example, an offset.y of 0.4 passes 0.6 when animating topBack.
            if (edgeEffectWrapper.bottomDisplacement) {
                val displacement = overscrollEffect.offset.y
                val inverseDisplacement = 1 - displacement
                EdgeEffectAnimation.animate(
                    edgeEffectWrapper.topBack,
                    EdgeEffectAnimation.toDisplacement(edgeEffect),
                    inverseDisplacement
                )
            }
            if (wasInvalidated) {
                invalidateOverscroll = true
            }
        }

        // invalidate is called at most once per frame, however many draws returned true.
        if (invalidateOverscroll) {
            overscrollEffect.invalidate()
        }

        // Padding is 0 on an axis whose edge group is present and the full offset otherwise. For
        // example, with only top and bottom edges and a 10 px offset, the content is recorded 10
        // px right and 0 px down.
        val paddingHorizontalStart = if (hasHorizontalEdgeEffects) 0f else overscrollHorizontalOffset
        val paddingVerticalStart = if (hasAnyEdgeEffect) 0f else overscrollVerticalOffset

        // Record the content into the render node, shifted by the padding
        val layoutDirection = layoutDirection
        val recordingCanvas = Canvas(edgeEffectCanvas)
        val size = size
        // All five drawContext fields are saved here and restored in the outer finally. If
        // drawContent throws, the context still returns to its previous canvas, size, density,
        // layout direction and graphics layer.
        val previousDensity = drawContext.density
        val previousLayoutDirection = drawContext.layoutDirection
        val previousCanvas = drawContext.canvas
        val previousSize = drawContext.size
        val previousGraphicsLayer = drawContext.graphicsLayer
        drawContext.density = this
        drawContext.layoutDirection = layoutDirection
        drawContext.canvas = recordingCanvas
        drawContext.size = size
        drawContext.graphicsLayer = null
        recordingCanvas.save()
        try {
            // The inner finally undoes the translation before the outer finally restores the
            // recording canvas, so the two steps unwind in reverse order.
            drawContext.transform.translate(paddingHorizontalStart, paddingVerticalStart)
            try {
                drawContent()
            } finally {
                drawContext.transform.translate(-paddingHorizontalStart, -paddingVerticalStart)
            }
        } finally {
            recordingCanvas.restore()
            drawContext.density = previousDensity
            drawContext.layoutDirection = previousLayoutDirection
            drawContext.canvas = previousCanvas
            drawContext.size = previousSize
            drawContext.graphicsLayer = previousGraphicsLayer
        }

        // Ends the recording begun before the edges were drawn, so both the edges and the content
        // are in the node.
        getRenderNode().endRecording()
        // Draw the drawing shifted to the left and to the top as we added padding
        val restoreCount = canvas.save()
        // The negative padding cancels the shift applied to the content, so the content lands at
        // its own position on the real canvas.
        canvas.translate(-(paddingHorizontalStart), -(paddingVerticalStart))
        canvas.drawRenderNode(getRenderNode())
        canvas.restoreToCount(restoreCount)
    }
}
