/*
 * Builds Pendo initialization parameters for a customer bundle. getInitParams resolves the bundle
 * component through SessionsManager, awaits partner info from its network component and hands it
 * to buildInitParams. The selection overload wraps that nullable result in PendoResult.
 */
package unnamed

import to.go.bratanix.session.SessionSelection
import to.go.bratanix.session.SessionsManager
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.CancellationException

class CustomerPendoHandler (
        private val sessionsManager: SessionsManager
) {
    companion object {
        private val PENDO_KEY = LoggerFactory.getLogger(PendoService::class.java, "pendo")
    }

    fun buildInitParams(bundleId: Long, userPartnerDetails: UserPartnerDetails): PendoService.PendoInitParams {
        // For bundle 42 the first two arguments are "B42" and "42". The first map repeats "B42" as
        // idClient, while the second map carries the plain "42" along with the partner id as text.
        return PendoService.PendoInitParams(
                "B$bundleId",
                bundleId.toString(),
                mapOf(
                        "idClient" to "B$bundleId",
                        "visitorType" to "customer",
                        "visitorSource" to "titan"
                ),
                mapOf(
                        "partnerIdClient" to userPartnerDetails.partnerId.toString(),
                        "idClient" to bundleId.toString(),
                        "accountSource" to "titan"
                )
        )
    }

    /**
     * Returns null both when no bundle component exists and when loading partner info throws.
     * Cancellation is rethrown; other exceptions are not.
     */
    suspend fun getInitParams(customerId: Long, bundleId: Long): PendoService.PendoInitParams? {
        // A missing bundle component ends here with null, before any network work starts.
        val bundleComponent = sessionsManager.getBundleComponent(customerId, bundleId) ?: return null
        val networkComponent = bundleComponent.networkComponent
        try {
            // await suspends until the Rx source emits; a failure there is caught below.
            return buildInitParams(bundleId, networkComponent.loadPartnerInfo().await())
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation propagating instead of turning it into a
            // null result like other failures.
            throw e
        } catch (e: Exception) {
            return null
        }
    }

    suspend fun getInitParams(customerSession: SessionSelection.CustomerSelection): PendoResult<PendoService.PendoInitParams> {
        val customerId: Long = customerSession.customerId
        val bundleId: Long = customerSession.bundleId
        val initParams = getInitParams(customerId, bundleId)
        // Both null cases collapse into PendoResult.None, so a caller cannot tell a missing bundle
        // from a failed load.
        return if (initParams == null) PendoResult.None else PendoResult.Some(initParams)
    }
}
