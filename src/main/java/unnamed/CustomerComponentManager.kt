/*
 * Keeps one CustomerComponent per customer id in a concurrent map, building each from the
 * customer's session key, a Module and a RetrofitServiceFactory over the shared OkHttpClient.
 * createStoreFromResponse copies a session response and cluster URLs into a CustomerSession, which
 * createAndStoreComponent can feed into a freshly cached component.
 */
package unnamed

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient

class CustomerComponentManager(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val loggedOutSessionStore: LoggedOutSessionStore,
    private val customerComponentBuilder: CustomerComponent.Builder
) {
    private val components = ConcurrentHashMap<Long, CustomerComponent>()

    /**
     * Always builds a new component and overwrites any cached one for this id.
     */
    fun createAndStoreComponent(customerId: Long, store: CustomerSession? = null): CustomerComponent {
        return buildComponent(customerId, store).also { component ->
            components[customerId] = component
        }
    }

    /**
     * Builds without caching; a null store is passed on to Module as is.
     */
    fun buildComponent(customerId: Long, store: CustomerSession?): CustomerComponent {
        val sessionKey = loggedOutSessionStore.getSessionKey(customerId)
        return customerComponentBuilder
            .module(Module(sessionKey, store))
            .serviceFactory(RetrofitServiceFactory(okHttpClient))
            .build()
    }

    fun createStoreFromResponse(
        customerId: Long,
        response: CustomerSessionInfo,
        clusterConfig: ClusterConfigResponse
    ): CustomerSession {
        val sessionKey = loggedOutSessionStore.getSessionKey(customerId)
        return CustomerSession(context, sessionKey).apply {
            userId = response.bllUserId
            this.customerId = response.bllCustomerId
            token = response.token
            expiryTimestamp = response.expiryEpochTimestamp
            userEmail = response.userEmail
            // A missing name attribute becomes an empty string, as do a null domain or a null base
            // URL below.
            userName = response.actor.attrs["name"].orEmpty()
            isDomainAdmin = response.isDomainAdmin
            primaryDomain = response.primaryDomain ?: ""
            apiBaseUrl = clusterConfig.getApiBaseUrl().orEmpty()
            bllBaseUrl = clusterConfig.getBllBaseUrl().orEmpty()
        }
    }

    fun findComponent(customerId: Long): CustomerComponent? {
        return components[customerId]
    }

    fun getComponent(customerId: Long): CustomerComponent {
        // Kotlin's getOrPut on a ConcurrentMap may run the builder more than once under
        // contention, but only one result is stored.
        return components.getOrPut(customerId) { buildComponent(customerId, null) }
    }

    fun applyUpdate(customerId: Long, value: Long) {
        val component = getComponent(customerId)
        // Validation runs on the cached or newly built component before getOrCreate is called.
        ComponentValidator.validate(component)
        component.bundleComponents.getOrCreate(value)
    }

    fun removeComponent(customerId: Long) {
        components.remove(customerId)
    }
}
