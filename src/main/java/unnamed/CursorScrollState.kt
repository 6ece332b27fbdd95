/*
 * Holds the scroll offset, the largest allowed offset, the orientation and the last cursor
 * rectangle of a scrollable text area. updateLayout runs on each layout and sets the maximum to
 * the scrollable size minus the box size. It calls bringIntoView only when the cursor's left or
 * top has moved, then clamps the offset into 0..maximum. Saver stores the offset and whether the
 * orientation is vertical, so the state can be restored.
 */
package unnamed

import unnamed.Orientation.Horizontal
import unnamed.Orientation.Vertical

/**
 * Stores the scroll offset of a scrollable text area and keeps the cursor in view.
 */
class CursorScrollState internal constructor(
    initialOrientation: Orientation, initial: Float = 0f
) {

    /**
     * Uses vertical orientation and an offset of 0.
     */
    constructor() : this(Vertical)

    /**
     * Saver writes the offset at index 0 and the vertical flag at index 1, and restore reads the
     * same indexes, so both lambdas must change together.
     */
    companion object {
        /**
         * The default [Saver] implementation for [CursorScrollState].
         */
        val Saver: Saver<CursorScrollState, Any> = listSaver(
            save = { listOf(it.getOffset(), it.getOrientation() == Vertical) },
            restore = { list ->
                CursorScrollState(
                    initialOrientation = if ((list[1] as Boolean)) Vertical else Horizontal,
                    initial = list[0] as Float
                )
            }
        )
    }
    private val offset: MutableFloatValue = FloatStateFactory.create(initial)
    private val size: MutableFloatValue = FloatStateFactory.create(0f)
    /**
     * Starts at zero, so the first layout with a non-zero cursor left or top scrolls.
     */
    private var lastCursorRange: Rect2 = Rect2.zero()
    private var selection: Long = RangeMath.zero()
    private val orientationState: MutableObjectState<Orientation>

    init {
        orientationState = MutableStateFactory.create(initialOrientation, MutableStateFactory.structuralPolicy())
    }

    /**
     * The largest offset the content can be scrolled to.
     */
    fun getSize(): Float {
        return size.getFloatValue()
    }

    /**
     * The current position of the content inside the scroll container.
     */
    fun getOffset(): Float {
        return offset.getFloatValue()
    }

    /**
     * The current orientation of the scroller.
     */
    fun getOrientation(): Orientation {
        return orientationState.getValue()
    }

    /**
     * Scrolls so that the range from [cursorStart] to [cursorEnd] is visible
     * in a container of size [containerSize].
     */
    fun bringIntoView(cursorStart: Float, cursorEnd: Float, containerSize: Int) {
        val currentOffset = getOffset()
        // targetOffset is a delta added to the current offset. For example, with offset 100,
        // container 50 and cursor 160..170, the end 170 is past 150, so the delta is 20 and the
        // new offset is 120.
        val targetOffset = when {
            // if the cursor end is going beyond the visible viewport, scroll it so it is visible
            cursorEnd > currentOffset + containerSize -> {
                val offsetAdjustment = cursorEnd - (currentOffset + containerSize)
                offsetAdjustment
            }

            // A cursor range taller than the container is aligned by its end to the far edge.
            cursorStart < currentOffset && (cursorEnd - cursorStart) > containerSize -> {
                val offsetAdjustment = cursorEnd - (currentOffset + containerSize)
                offsetAdjustment
            }

            // With offset 100, container 50 and cursor 80..90, the delta is -20, so the offset
            // becomes 80 and the cursor start sits at the near edge.
            cursorStart < currentOffset && (cursorEnd - cursorStart) <= containerSize -> {
                val offsetAdjustment = cursorStart - currentOffset
                offsetAdjustment
            }

            else -> {
                0f
            }
        }
        // The destination is not clamped here, and updateLayout clamps it afterwards.
        val destination = this.getOffset() + targetOffset
        setOffset(destination)
    }
    fun setSize(value: Float) {
        size.setFloatValue(value)
    }

    fun setOffset(value: Float) {
        offset.setFloatValue(value)
    }

    fun setSelection(selection: Long) {
        this.selection = selection
    }

    /**
     * Update state on layout.
     */
    fun updateLayout(
        orientation: Orientation,
        cursorRange: Rect2,
        boxSize: Int,
        scrollableSize: Int,
    ) {
        // For example, a scrollable size of 300 in a box of 100 gives a maximum of 200.
        val maximumValue = (scrollableSize - boxSize).toFloat()
        setSize(maximumValue)
        val currentCursorRange = cursorRange
        // Only a change of left or top counts, so a cursor that just grows does not scroll.
        if (currentCursorRange.getLeft() != lastCursorRange.getLeft() ||
            currentCursorRange.getTop() != lastCursorRange.getTop()
        ) {
            if (orientation == Vertical) {
                val cursorStart = currentCursorRange.getTop()
                val cursorEnd = currentCursorRange.getBottom()

                bringIntoView(cursorStart, cursorEnd, boxSize)
            } else {
                val cursorStart = currentCursorRange.getLeft()
                val cursorEnd = currentCursorRange.getRight()

                bringIntoView(cursorStart, cursorEnd, boxSize)
            }

            lastCursorRange = currentCursorRange
        }
        // This clamp runs on every layout, so shrunken content pulls the offset back into range.
        setOffset(getOffset().coerceIn(0f, maximumValue))
    }
    fun compareSelectionWith(selection: Long): Int {
        return when {
            // Returns the given selection's start if the starts differ, otherwise its end if the
            // ends differ, otherwise RangeMath.min of it.
            RangeMath.start(selection) != RangeMath.start(this.selection) -> {
                RangeMath.start(selection)
            }

            RangeMath.end(selection) != RangeMath.end(this.selection) -> {
                RangeMath.end(selection)
            }

            else -> {
                RangeMath.min(selection)
            }
        }
    }
}
