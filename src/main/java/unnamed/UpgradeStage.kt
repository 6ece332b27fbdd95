package unnamed

/**
 * The steps of the upgrade screen: the plan's features offered, a running client trial, the user
 * sent to the browser to buy, and the purchase seen in refreshed settings.
 */
enum class UpgradeStage {
    INITIATE,
    CLIENT_TRIAL,
    REDIRECT,
    SUCCESSFUL,
}
