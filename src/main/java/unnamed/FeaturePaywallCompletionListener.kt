package unnamed

/** What hosts a paywall dialog (its parent fragment, else its activity) hears when it closes. */
interface FeaturePaywallCompletionListener {
    fun onPaywallDismissed(featureType: FeatureType)
}
