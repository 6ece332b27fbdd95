/*
 * Runs app-rating checks on every mail session's rating service each time the background monitor
 * reports an event, as long as a remote-config flag allows it. Nothing is cached: the session
 * list, the current account id and the flag are read again from their managers on each access. The
 * timestamp, deadline and dispose methods push a change to every service. getIsRatingsAllowed
 * merges all pending checks into one yes/no answer.
 */
package unnamed

import to.go.bratanix.session.SessionsManager
import to.go.velrelia.RemoteConfigManager

class AppRatingsBackgroundChecker(
    private val backgroundMonitor: BackgroundMonitor,
    private val sessionsManager: SessionsManager,
    private val remoteConfigManager: RemoteConfigManager
) {
    /**
     * Registers the listener during construction, so each new instance adds one more listener to
     * the monitor.
     */
    init {
        initBackgroundCheck()
    }

    fun updateTimestamps() {
        // Does nothing when there is no current mail component or its account id is null.
        lastActivityTime?.let { timestamp ->
            sessionChecks.forEach { sessionCheck ->
                sessionCheck.onAccountSwitched(timestamp)
            }
        }
    }

    fun updateDeadlines() {
        lastActivityTime?.let {timestamp ->
            sessionChecks.forEach { sessionCheck ->
                sessionCheck.onAccountStateChanged(timestamp)
            }
        }
    }

    fun dispose() {
        sessionChecks.forEach { sessionCheck ->
            sessionCheck.clearRatings()
        }
    }

    private fun initBackgroundCheck() {
        logger.info("app ratings background check init")
        backgroundMonitor.addBackgroundListener {
            // The flag is read again on each event, so a config change takes effect without
            // registering the listener again.
            if (isBackgroundCheckEnabled) {
                runBackgroundCheck()
            }
        }
    }

    private fun runBackgroundCheck() {
        logger.info("app ratings background check started")
        sessionChecks.forEach { sessionCheck ->
            sessionCheck.checkRatings()
        }
    }

    fun getIsRatingsAllowed(): Boolean {
        val allChecks = collectConditions()
        // Returns false while any service still wants to check ratings. Example: lenient id a with
        // statuses false and true gives true, and strict id b with statuses true and false gives
        // false, so the result is false.
        if (isBackgroundCheckEnabled && allChecks.isNotEmpty() && !hasPendingChecks) {
            // A lenient id passes when any of its checks passes, a strict id only when all of them pass
            val nonStrict =
                allChecks.filter { it.type == CheckType.LENIENT }
                    .groupBy { it.id }
                    .mapValues { (_, checks) -> checks.any { it.status } }
            val strict =
                allChecks.filter { it.type == CheckType.STRICT }
                    .groupBy { it.id }
                    .mapValues { (_, checks) -> checks.all { it.status } }
            val intersection = nonStrict.keys.intersect(strict.keys)
            // An id that has both lenient and strict checks makes the answer false, whatever their
            // statuses.
            if (intersection.isNotEmpty()) {
                return false
            }
            return (nonStrict.values + strict.values).all { it }
        }
        return false
    }

    private fun collectConditions() : List<Check> {
        return sessionChecks.flatMap { sessionCheck ->
            sessionCheck.getPendingRatings()
        }
    }

    private val isBackgroundCheckEnabled: Boolean
        get() {
            val ratingsConfig = remoteConfigManager.featureConfig?.ratingsConfig
            // A missing feature config or ratings config counts as enabled.
            return ratingsConfig?.isEnabled ?: true
        }

    /**
     * Built again on each access. getIsRatingsAllowed calls it twice, once through
     * collectConditions and once through hasPendingChecks.
     */
    private val sessionChecks: List<AppRatingService>
        get() = sessionsManager.getMailSessions()
            .map { it.getAppRatingService() }

    private val lastActivityTime: Long?
            get() = sessionsManager.getCurrentMailComponent()?.featureFlags?.accountId

    private val hasPendingChecks : Boolean
        get() = sessionChecks.any {
            it.shouldCheckRatings()
        }

    companion object {
        private val logger = LoggerFactory.getLogger(AppRatingsBackgroundChecker::class.java, "app-ratings-service")
    }
}
