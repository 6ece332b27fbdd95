/*
 * Wraps a ClusterConfigResponse in a class with one read-only property.
 */
package unnamed

class ClusterConfigHolder(
    val clusterConfig: ClusterConfigResponse,
)
