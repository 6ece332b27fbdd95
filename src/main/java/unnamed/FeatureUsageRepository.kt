package unnamed

class FeatureUsageRepository(
    val api: FeatureSettingsApi,
    private val featureUsageAPI: FeatureUsageApi,
) {
    fun usage(): Single<FeatureSettingsInfo> = api.featureSettings.subscribeOn(yr9.c())

    /**
     * Sends the single feature as a one-element list of its value; subscribes on yr9.c().
     */
    fun getFeatureUsage(featureType: FeatureType): Single<FeatureUsageInfo> = featureUsageAPI.fetchUsage(FeatureUsageRequest(listOf(featureType.value))).subscribeOn(yr9.c())
}
