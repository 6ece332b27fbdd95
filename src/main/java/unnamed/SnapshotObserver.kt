package unnamed

import androidx.compose.ui.Modifier

/**
 * Runs [block] while observing its state reads for this node, creating the node's observer
 * holder on first use.
 */
fun <T> T.observeSnapshotReads(block: () -> Unit) where T : Modifier.Node, T : ObserverNodeImpl {
    var observerHolder = E1()
    // A new ObserverHolder is built only when E1 returns null.
    if (observerHolder == null) {
        observerHolder = ObserverHolder(this)
        W1(observerHolder)
    }
    requireOwner().snapshotObserver.observeReads(
        observerHolder, ObserverHolder.refreshAction, block
    )
}
