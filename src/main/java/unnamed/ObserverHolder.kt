/*
 * Wraps an ObserverNodeImpl that counts as active while its owner is active; the shared refresh
 * action refreshes the node only then.
 */
package unnamed

class ObserverHolder(
    val node: ObserverNodeImpl,
) : ObserverNode {
    override val isActive: Boolean
        get() = node.owner().isActive

    companion object {
        private val REFRESH_ACTION: ObserverHolder.() -> Unit = { if (isActive) node.refresh() }
        val refreshAction: (ObserverHolder.() -> Unit) get() = REFRESH_ACTION
    }
}
