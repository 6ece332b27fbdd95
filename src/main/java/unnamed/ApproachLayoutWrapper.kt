/*
 * Wraps a LayoutCoordinator as the measuring scope for an approach node. Every density,
 * unit-conversion and layout-direction call goes to the wrapped coordinator, and isLookahead
 * always reports false. layoutWithPlacement checks the size and returns a private result that
 * keeps both blocks and places children through the wrapped coordinator's placement scope. The
 * plain layout call skips that result and is handled by the wrapped coordinator. getMeasuredSize
 * reads the last layout result of the wrapped coordinator's measured node.
 */
package unnamed

internal class ApproachLayoutWrapper(
    val wrapped: LayoutCoordinator,
    approachNode: ApproachNode
) : ApproachScope, MeasuringScope {
    var approachPending: Boolean = false
    var approachNode: ApproachNode = approachNode
        set(value) {
            field = value
        }

    override fun layoutWithPlacement(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignmentLine, Int>,
        placementBlock: Function1<PlacementContext, Unit>,
        function1: Function1<Placeable.PlacementScope, Unit>,
    ): LayoutResult {
        // Masking with the complement of 16777215 leaves any bit above the low 24, including the
        // sign bit. So 16777216 and -1 both fail, and 0 through 16777215 pass.
        if (!(width and 16777215.inv() == 0 && height and 16777215.inv() == 0))
            Checks.fail("Size($width x $height) is out of range. Each " +
                "dimension must be between 0 and 16777215.")
        return ApproachMeasureResult(
            width = width,
            height = height,
            alignmentLines = alignmentLines,
            placementBlock = placementBlock,
            placeChildrenBlock = function1,
            approachLayoutWrapper = this,
        )
    }

    override fun isLookahead(): Boolean = false

    public override fun getFontScale(): Float = this.wrapped.getFontScale()
    public override val density: Float get() = this.wrapped.density
    override fun spToPx(sp: Long): Float = this.wrapped.spToPx(sp)
    public override fun dpToPx(dp: Float): Float = this.wrapped.dpToPx(dp)
    public override fun spRoundToPx(sp: Long): Int = this.wrapped.spRoundToPx(sp)
    override fun spToDp(sp: Long): Float = this.wrapped.spToDp(sp)
    override fun dpSizeToSize(size: Long): Long = this.wrapped.dpSizeToSize(size)
    override fun dpToSp(dp: Float): Long = this.wrapped.dpToSp(dp)
    override fun pxToDp(px: Int): Float = this.wrapped.pxToDp(px)
    override fun pxToDp(px: Float): Float = this.wrapped.pxToDp(px)
    override fun sizeToDpSize(size: Long): Long = this.wrapped.sizeToDpSize(size)
    override fun pxToSp(px: Float): Long = this.wrapped.pxToSp(px)
    override fun dpRoundToPx(dp: Float): Int = this.wrapped.dpRoundToPx(dp)
    override val layoutDirection: LayoutDirection
        get() =
            this.wrapped.layoutDirection

    /**
     * placeChildren runs only placeChildrenBlock. placementBlock is just handed back through
     * getPlacementBlock for the caller to use.
     */
    private class ApproachMeasureResult(
        public override val width: Int,
        public override val height: Int,
        public override val alignmentLines: Map<AlignmentLine, Int>,
        private val placementBlock: Function1<PlacementContext, Unit>,
        private val placeChildrenBlock: Function1<Placeable.PlacementScope, Unit>,
        private val approachLayoutWrapper: ApproachLayoutWrapper
    ) : LayoutResult {
        override fun placeChildren() {
            this.placeChildrenBlock(this.approachLayoutWrapper.wrapped.placementScope)
        }

        override fun getPlacementBlock(): Function1<PlacementContext, Unit>? {
            return this.placementBlock
        }
    }

    /**
     * This path has no range check in this class and returns the wrapped coordinator's own result.
     */
    public override fun layout(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignmentLine, Int>,
        function1: Function1<Placeable.PlacementScope, Unit>,
    ): LayoutResult = this.wrapped.layout(width, height, alignmentLines, function1)

    fun getMeasuredSize() : Long {
        // The !! throws if the wrapped coordinator has no measured node yet, so call this only
        // after measurement.
        val nodeCoordinator = wrapped.measuredNode!!
        val measureResult = nodeCoordinator.layoutResult
        return packSize(measureResult.width, measureResult.height)
    }

}
