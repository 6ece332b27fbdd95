/*
 * Defines a single-method strategy that turns a TextSelectionState into a Selection, and the
 * companion exposes five shared instances of it. Straight routing takes the start from the cursor
 * and the end from the focus, each at its handle offset; bent routing does the same and then
 * applies adjustForBoundary. The two offset routers pass selectionOf a boundary function: the
 * start one uses lineRange on the text, the end one uses the layout's boundaryAt. Elbow routing
 * falls back to the start-offset router when there is no previous range, and otherwise moves only
 * one end.
 */
package unnamed

public fun interface EdgeRouter {
    public fun route(selectionState: TextSelectionState): Selection

    public companion object EdgeRouters {
        /**
         * Each instance is built once, and its public getter returns that same object every time.
         */
        private val STRAIGHT_ROUTER: EdgeRouter = EdgeRouter { state -> routeStraight(state) }
        private val BENT_ROUTER: EdgeRouter = EdgeRouter { state -> routeBent(state) }
        private val START_OFFSET_ROUTER: EdgeRouter = EdgeRouter { state -> routeStartOffset(state) }
        private val END_OFFSET_ROUTER: EdgeRouter = EdgeRouter { state -> routeEndOffset(state) }
        private val ELBOW_ROUTER: EdgeRouter = EdgeRouter { state -> routeElbow(state) }

        public val straightRouter: EdgeRouter
            get() = STRAIGHT_ROUTER

        public val bentRouter: EdgeRouter
            get() = BENT_ROUTER

        public val startOffsetRouter: EdgeRouter
            get() = START_OFFSET_ROUTER

        public val endOffsetRouter: EdgeRouter
            get() = END_OFFSET_ROUTER

        public val elbowRouter: EdgeRouter
            get() = ELBOW_ROUTER

        /**
         * When the state is empty, the start is re-resolved from the cursor against the old start;
         * otherwise the end is re-resolved from the focus against the old end. If the new anchor
         * equals the old one, the previous range is returned without boundary adjustment.
         */
        private fun routeElbow(state: TextSelectionState): Selection {
            val range = state.selectionRange ?: return START_OFFSET_ROUTER.route(state)
            var handles = range

            // only the dragged end moves; the other end keeps its previous anchor
            val anchor: Selection.AnchorInfo
            val newAnchor: Selection.AnchorInfo
            val start: Selection.AnchorInfo
            val end: Selection.AnchorInfo
            if (state.isEmpty()) {
                anchor = handles.start
                newAnchor = resolveAnchorFrom(state, state.cursor, anchor)
                end = handles.end
                start = newAnchor
            } else {
                anchor = handles.end
                newAnchor = resolveAnchorFrom(state, state.focus, anchor)
                start = handles.start
                end = newAnchor
            }

            if (newAnchor != anchor) {
                // For collapsed handles, crossing is decided from the offsets; for example, a
                // start at 12 and an end at 7 counts as crossed.
                val handlesCrossed = state.handles == CrossStatus.CROSSED ||
                        (state.handles == CrossStatus.COLLAPSED && start.offset > end.offset)
                handles = Selection(start, end, handlesCrossed)
                handles = adjustForBoundary(selection = handles, state = state)
            }

            return handles
        }

        private fun routeStraight(state: TextSelectionState): Selection =
            Selection(
                start = state.cursor.anchorForOffset(state.cursor.startHandleOffset),
                end = state.focus.anchorForOffset(state.focus.endHandleOffset),
                handlesCrossed = state.handles == CrossStatus.CROSSED,
            )

        private fun routeBent(selectionState: TextSelectionState): Selection {
            val selection = STRAIGHT_ROUTER.route(selectionState)
            return adjustForBoundary(selection, state = selectionState)
        }

        private fun routeStartOffset(selectionState: TextSelectionState): Selection =
            selectionOf(selectionState, StartOffsetRouter)

        private fun routeEndOffset(selectionState: TextSelectionState): Selection =
            selectionOf(selectionState, EndOffsetRouter)

        private object StartOffsetRouter : OffsetFunction {
            override fun findBoundary(textLayout: TextLayoutInfo, offset: Int): Long =
                lineRange(textLayout.text, offset)
        }

        private object EndOffsetRouter : OffsetFunction {
            override fun findBoundary(textLayout: TextLayoutInfo, offset: Int): Long =
                textLayout.layout.boundaryAt(offset)
        }
    }
}
