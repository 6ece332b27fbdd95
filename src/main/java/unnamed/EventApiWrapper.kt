/*
 * Forwards an analytics event to the pre-auth event API unchanged.
 */
package unnamed

import io.reactivex.Completable

class EventApiWrapper(private val api: MedusaPreAuthEventApi) {
    fun sendEvent(event: AnalyticsEvent): Completable {
        return api.addPreAuthEvent(event)
    }
}
