/*
 * Wraps another applier so that index-based edits at the top level are shifted by a fixed offset.
 * Edits made after down() into a child pass their indices through unchanged. Every down() must be
 * matched by up() before the offset applies again, and clear is always rejected.
 */
package unnamed

internal class OffsetApplier<N>(
    private val applier: Applier<N>,
    private val offset: Int,
) : Applier<N> {
    // Number of down() calls not yet matched by up(); the offset only applies while it is zero.
    private var downCount = 0

    override fun current(): N = applier.current()

    override fun down(node: N) {
        ++downCount
        applier.down(node)
    }

    override fun up() {
        runtimeCheck(downCount > 0) { "OffsetApplier up called with no corresponding down" }
        --downCount
        applier.up()
    }

    override fun insertTopDown(
        index: Int,
        instance: N,
    ) {
        applier.insertTopDown(index + if (downCount == 0) offset else 0, instance)
    }

    override fun insertBottomUp(
        index: Int,
        instance: N,
    ) {
        applier.insertBottomUp(index + if (downCount == 0) offset else 0, instance)
    }

    override fun remove(
        index: Int,
        count: Int,
    ) {
        applier.remove(index + if (downCount == 0) offset else 0, count)
    }

    override fun move(
        from: Int,
        to: Int,
        count: Int,
    ) {
        // Example: at top level with offset 3, move(0, 2, 1) becomes move(3, 5, 1) on the wrapped
        // applier.
        val offset = if (downCount == 0) offset else 0
        applier.move(from + offset, to + offset, count)
    }

    override fun clear() {
        runtimeError("Clear is not valid on OffsetApplier")
    }
}
