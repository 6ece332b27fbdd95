/*
 * Refreshes the product bundles of every mail and customer session and reports whether the session
 * currently selected was affected. refreshBundles runs on the IO dispatcher, first asking each
 * mail session whether its bundle changed and then fetching, saving and checking each customer
 * session's bundles. A customer whose stored bundle id is no longer among the bundles with an
 * active site is switched to the first active one, and a customer with no active bundles is logged
 * out, with their email posted through refreshEvents. Failures for one session are logged and
 * treated as unchanged, so the other sessions are still refreshed.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import to.go.bratanix.session.SessionSelection
import to.go.bratanix.session.SessionsManager
import to.talk.commons.Event
import java.util.concurrent.CancellationException
import kotlinx.coroutines.rx2.await

class RefreshBundleService(private val sessionsManager: SessionsManager) {
    /**
     * Read-only to callers; this class posts to it by casting it back to MutableLiveData.
     */
    val refreshEvents: LiveData<ConsumableValue<String>> = MutableLiveData()

    /**
     * The email is read before logout, and it is posted whether logout succeeds or falls back to
     * resetCustomer.
     */
    private suspend fun logoutCustomer(customerId: Long, component: CustomerComponent) {
        val email = component.account.email
        try {
            component.logoutService.logout()
        } catch (error: Throwable) {
            // Rethrowing cancellation lets the coroutine stop instead of treating cancellation as
            // a failed logout.
            if (error is CancellationException) {
                throw error
            }
            // At a very minimum, make sure we clear the session from the device.
            component.logoutService.resetCustomer()
            LOG.warn(
                    "Failed to logout customer $customerId, but cleared session from device",
                    error)
        }
        (refreshEvents as MutableLiveData<ConsumableValue<String>>).postEvent(email)
    }

    private suspend fun hasSelectedBundleChanged(
            customerId: Long,
            bundles: List<ProductBundle>,
            component: CustomerComponent): Boolean {
        // Example: active ids [7, 9] with stored id 9 gives false; with stored id 4 the session
        // moves to 7 and the result is true.
        val activeBundles = bundles.filter { it.hasActiveSite() }
        val activeBundleIds = activeBundles.map { it.bundleId }

        if (activeBundleIds.isEmpty()) {
            LOG.info("Logging out customer $customerId, found empty bundles after refresh")
            logoutCustomer(customerId, component)
            return true
        }

        // A null stored bundle id throws NullPointerException here.
        return when (sessionsManager.getBundleId(customerId)!!) {
            in activeBundleIds -> false
            else -> {
                sessionsManager.updateBundleSession(customerId, activeBundleIds.first())
                true
            }
        }
    }

    private suspend fun refreshMailBundles(): List<Long> {
        // The Singles are built for all mail sessions first and then awaited one at a time.
        return sessionsManager.getMailSessions()
            .map { component -> component.featureFlags.mailIdNumber to component.authToken.hasBundleChanged() }
            .mapNotNull { (mailId, refreshSingle) ->
                val refreshed = try {
                    refreshSingle.await()
                } catch (error: Throwable) {
                    if (error is CancellationException) {
                        throw error
                    }

                    LOG.warn(
                            "Failed to refresh mail bundles for $mailId.",
                            error)
                    false
                }

                // A null result from the Single throws here.
                if (refreshed!!) mailId else null
            }
    }

    private suspend fun refreshCustomerBundles(): List<Long> {
        return sessionsManager.getCustomerSessions()
            .map { component -> component.bundleRepository to component }
            .mapNotNull { (bundleFetcher, component) ->
                val customerId = component.account.customerId
                // A failed fetch leaves bundles null, so this customer is skipped and nothing is
                // saved.
                val bundles: List<ProductBundle>? = try {
                    bundleFetcher.fetchBundles()
                } catch (error: Throwable) {
                    if (error is CancellationException) {
                        throw error
                    }

                    LOG.warn(
                            "Failed to refresh bundles for customer $customerId",
                            error)
                    null
                }

                // Bundles are saved even when the selection is unchanged; only changed customers'
                // ids are returned.
                bundles
                    ?.also { component.bundleRepository.saveBundles(it) }
                    ?.takeIf { hasSelectedBundleChanged(customerId, it, component) }
                    ?.let { customerId }
            }
    }

    suspend fun refreshBundles(): Boolean {
        return withContext(Dispatchers.IO) {
            // Mail sessions are refreshed before customer sessions, one after the other.
            val changedMailIds = refreshMailBundles()
            val changedCustomerIds = refreshCustomerBundles()

            // With no session selected the result is always true.
            when (val session = sessionsManager.currentSession) {
                is SessionSelection.CustomerSelection -> session.customerId in changedCustomerIds
                is SessionSelection.MailSelection -> session.mailId in changedMailIds
                is SessionSelection.EmptySelection -> true
            }
        }
    }


    companion object {
        private val LOG = LoggerFactory.getLogger(RefreshBundleService::class.java, "refresh-bundle-service")
    }
}
