/*
 * Caches one RegionComponent per email, building it from the first cluster config the API returns.
 * A cache hit returns at once, while forceFetch skips the cache and replaces the entry on success.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import io.reactivex.Single

class RegionComponentRepository(
    private val bllApi: BllApi,
    private val regionComponentBuilder: RegionComponent.Builder,
) {

    private val components = ConcurrentHashMap<String, RegionComponent>()

    private fun createRegionComponent(clusterConfig: ClusterConfigResponse): RegionComponent =
        regionComponentBuilder
            .dataModule(ClusterConfigHolder(clusterConfig))
            .build()

    fun fetchRegionComponents(email: String, forceFetch: Boolean = false): Single<RegionComponent> {
        val component = if (!forceFetch) components[email] else null
        return when (component) {
            null ->  {
                bllApi
                    .fetchClusterConfig(email)
                    .firstOrError()
                    .map(::createRegionComponent)
                    .doOnSuccess { components[email] = it }
            }
            else -> Single.just(component)
        }
    }
}
