/*
 * Gathers the layers added while tracking is on: the first is kept in firstLayer, and a second
 * moves both into the dependencies set. addDependency also reports whether a layer is new, judged
 * by removedLayers when that set exists and otherwise by previousLayer.
 */
package unnamed

internal class GraphicsLayerTracker {
    internal var firstLayer: GraphicsLayer? = null
    internal var previousLayer: GraphicsLayer? = null
    internal var dependencies: MutableScatterSet<GraphicsLayer>? = null
    internal var removedLayers: MutableScatterSet<GraphicsLayer>? = null
    internal var tracking: Boolean = false

    fun addDependency(graphicsLayer: GraphicsLayer): Boolean {
        requirePrecondition(tracking) {
            "Only add dependencies during a tracking"
        }
        // a single dependency is kept in firstLayer, more of them move into a set
        dependencies?.let { dependencies ->
            dependencies.add(graphicsLayer)
        } ?: firstLayer?.let {
            dependencies = mutableScatterSetOf<GraphicsLayer>().also { layers ->
                layers.add(it)
                layers.add(graphicsLayer)
            }
            firstLayer = null
        } ?: run {
            firstLayer = graphicsLayer
        }

        return removedLayers?.let {
            // A layer found in removedLayers is taken out of that set and reported as not new.
            it.remove(graphicsLayer).not()
        } ?: run {
            val isNewDependency = previousLayer !== graphicsLayer
            if (!isNewDependency) {
                // A match is consumed, so adding the same layer again then counts as new.
                previousLayer = null
            }
            isNewDependency
        }
    }
}
