package unnamed

/** The source reported to the upgrade screen when a paywall was opened without one. */
object FeatureSourceDefaults {
    fun defaultSourceFor(featureType: FeatureType): String = "${featureType.value}_paywall"
}
