/*
 * Retrofit service with one GET call that emits feature settings once as an Rx Single.
 */
package unnamed

import io.reactivex.Single
import retrofit2.http.GET

interface FeatureSettingsApi {
    @GET("account/get-feature-settings")
    fun getFeatureSettings(): Single<FeatureSettingsInfo>
}
