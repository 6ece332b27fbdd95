package unnamed

fun mergeRoots(allViewInfoRoots: List<ViewInfo>): List<ViewInfo> {
  // With fewer than two roots there is nothing to merge.
  if (allViewInfoRoots.size < 2) return allViewInfoRoots

  val allNodes = allViewInfoRoots.map { ViewInfoNode(it) }

  // Keyed by node data. Nodes without data are dropped, so no node can be found as their child.
  val nodeToParentNode = allNodes
    .flatMap { it.allNodes }
    .map { it.nodeData to it }
    .mapNotNull { (nodeDataPtr, node) ->
      if (nodeDataPtr == null) {
        null
      } else {
        nodeDataPtr to node
      }
    }
    .groupBy { (nodeDataPtr, _) -> nodeDataPtr }

  // Each root that can be placed under a node of another tree is moved there and dropped from the result
  val rootsToBeRemoved =
    allNodes
      .toMutableSet()
      .apply {
        for (root in allNodes) {
          // Takes the first node outside this root's tree whose data is the parent of any node
          // inside it.
          val nodeToMoveUnderRoot = root.allNodes
            .flatMap { nodeToParentNode[it.nodeData?.parent].orEmpty() }
            .filter { it.second.root != root }
            .map { (_, node) -> node }
            .firstOrNull() ?: continue

          root.reparentTo(nodeToMoveUnderRoot)
          remove(root)
        }
      }

  return rootsToBeRemoved.map { it.toViewInfo() }
}
