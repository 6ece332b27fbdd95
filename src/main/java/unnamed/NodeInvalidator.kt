package unnamed

/**
 * Helper class that runs blocks while observing the state they read and, when that state changes,
 * sends the affected layout node a request through the matching callback.
 */
class NodeInvalidator(onChangedExecutor: (ResultFunction<Unit>) -> Unit) {
    private val observer = StateObserver(onChangedExecutor)

    /**
     * Every observed scope is cast to ObserverNode, so a scope of another type would throw here.
     */
    private object NotAttachedPredicate : Function1<Any, Boolean> {
        override fun invoke(p1: Any): Boolean {
            return !(p1 as ObserverNode).isValidOwnerScope()
        }
    }

    /**
     * Removes the observations recorded for a target.
     *
     * @param target The object whose observations are removed
     */
    fun observe(target: Any) {
        // Later state changes no longer reach target until its reads are observed again.
        observer.clearScope(target)
    }

    /**
     * Clears the observations of scopes that are no longer valid.
     */
    fun clearObservations() {
        observer.clearIf(NotAttachedPredicate)
    }

    /**
     * Observes the reads of [block]; a change requests a remeasure of the node
     * (a lookahead remeasure when [checkLookahead] is set and the node has a lookahead root).
     *
     * @param node The LayoutNode to invalidate
     * @param checkLookahead Whether to check for lookahead scope (defaults to true)
     * @param block Block whose state reads are observed
     */
    fun invalidateMeasure(node: LayoutNode, checkLookahead: Boolean = true, block: ResultFunction<Unit>) {
        // The lookahead variant is used only when checkLookahead is true and the node has a
        // lookahead root.
        if (checkLookahead && node.lookaheadRoot() != null) {
            // Both measure callbacks request a remeasure.
            observeChange(node, lookaheadMeasureInvalidator, block)
        } else {
            observeChange(node, measureInvalidator, block)
        }
    }

    /**
     * Observes the reads of [block]; a change requests a relayout of the node
     * (a lookahead relayout when [checkLookahead] is set and the node has a lookahead root).
     *
     * @param node The LayoutNode to invalidate
     * @param checkLookahead Whether to check for lookahead scope (defaults to true)
     * @param block Block whose state reads are observed
     */
    fun invalidateLayout(node: LayoutNode, checkLookahead: Boolean = true, block: ResultFunction<Unit>) {
        if (checkLookahead && node.lookaheadRoot() != null) {
            observeChange(node, lookaheadLayoutInvalidator, block)
        } else {
            observeChange(node, layoutInvalidator, block)
        }
    }

    /**
     * Observes the reads of [block]; a change requests a remeasure of the node
     * (a lookahead remeasure when [checkLookahead] is set and the node has a lookahead root).
     *
     * @param node The LayoutNode to invalidate
     * @param checkLookahead Whether to check for lookahead scope (defaults to true)
     * @param block Block whose state reads are observed
     */
    fun invalidateLayoutScope(node: LayoutNode, checkLookahead: Boolean = true, block: ResultFunction<Unit>) {
        // Despite the name, this path requests a remeasure rather than a relayout.
        if (checkLookahead && node.lookaheadRoot() != null) {
            observeChange(node, lookaheadLayoutScope, block)
        } else {
            observeChange(node, layoutScope, block)
        }
    }

    /**
     * Observes the reads of [block]; a change invalidates the semantics of the node.
     *
     * @param node The LayoutNode to invalidate
     * @param block Block whose state reads are observed
     */
    fun invalidateRemeasure(node: LayoutNode, block: ResultFunction<Unit>) =
        observeChange(node, remeasureScope, block)

    /**
     * Generic method to observe changes for a target with a callback.
     *
     * @param target The observer node to watch
     * @param onChanged Callback function for changes
     * @param block Block whose state reads are observed
     */
    fun <T : ObserverNode> observeChange(
        target: T,
        onChanged: (T) -> Unit,
        block: ResultFunction<Unit>
    ) {
        // onChanged is later called with this same target, so its type parameter matches the
        // observed node.
        observer.observeReads(target, onChanged, block)
    }

    /**
     * Starts observing state changes.
     */
    fun startObserving() {
        observer.start()
    }

    /**
     * Stops observing state changes and clears all observations.
     */
    fun stopObserving() {
        // Observations are discarded, not just paused, so blocks must be observed again after
        // restarting.
        observer.stop()
        observer.clearAll()
    }

    /**
     * The callbacks are shared single instances for all nodes. Each one rechecks the owner scope
     * because a change can arrive after the node is detached.
     */
    companion object {
        /**
         * Invalidates the semantics of a node whose scope is still valid.
         */
        private val remeasureScope = object : Function1<LayoutNode, Unit> {
            override fun invoke(p1: LayoutNode) {
                if (p1.isValidOwnerScope()) p1.invalidateSemantics()
            }
        }

        /**
         * Requests a remeasure of a node whose scope is still valid.
         */
        private val layoutScope = object : Function1<LayoutNode, Unit> {
            override fun invoke(p1: LayoutNode) {
                if (p1.isValidOwnerScope()) p1.requestRemeasure()
            }
        }

        /**
         * Requests a lookahead remeasure of a node whose scope is still valid.
         */
        private val lookaheadLayoutScope = object : Function1<LayoutNode, Unit> {
            override fun invoke(p1: LayoutNode) {
                if (p1.isValidOwnerScope()) p1.requestLookaheadRemeasure()
            }
        }

        /**
         * Requests a lookahead relayout of a node whose scope is still valid.
         */
        private val lookaheadLayoutInvalidator = object : Function1<LayoutNode, Unit> {
            override fun invoke(p1: LayoutNode) {
                if (p1.isValidOwnerScope()) p1.requestLookaheadRelayout()
            }
        }

        /**
         * Requests a lookahead remeasure of a node whose scope is still valid.
         */
        private val lookaheadMeasureInvalidator = object : Function1<LayoutNode, Unit> {
            override fun invoke(p1: LayoutNode) {
                if (p1.isValidOwnerScope()) p1.requestLookaheadRemeasure()
            }
        }

        /**
         * Requests a relayout of a node whose scope is still valid.
         */
        private val layoutInvalidator = object : Function1<LayoutNode, Unit> {
            override fun invoke(p1: LayoutNode) {
                if (p1.isValidOwnerScope()) p1.requestRelayout()
            }
        }

        /**
         * Requests a remeasure of a node whose scope is still valid.
         */
        private val measureInvalidator = object : Function1<LayoutNode, Unit> {
            override fun invoke(p1: LayoutNode) {
                if (p1.isValidOwnerScope()) p1.requestRemeasure()
            }
        }
    }
}
