package unnamed

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class FeatureUsageRepository(
    val api: FeatureSettingsApi,
    private val featureUsageAPI: FeatureUsageApi,
) {
    fun usage(): Single<FeatureSettingsInfo> = api.getFeatureSettings().subscribeOn(Schedulers.io())

    /**
     * Sends the single feature as a one-element list of its value; subscribes on Schedulers.io().
     */
    fun getFeatureUsage(featureType: FeatureType): Single<FeatureUsageInfo> = featureUsageAPI.fetchUsage(FeatureUsageRequest(listOf(featureType.value))).subscribeOn(Schedulers.io())
}
