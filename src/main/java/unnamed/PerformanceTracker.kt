package unnamed

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/**
 * Actions are keyed by event id in a concurrent map, so laps and stops can arrive from different
 * threads.
 */
class PerformanceTracker(private val medusaEventManager: MailEventReporter) {
    private val activeActions = ConcurrentHashMap<String, TrackedAction>()

    /**
     * Starts tracking an action, optionally with an eventId. Multiple events can be overlapped at
     * the same time.
     */
    fun startAction(
        actionName: String,
        actionAttrs: Map<String, Any?>,
        eventId: String? = null
    ): String {
        // Without an eventId a fallback id is generated. Callers need the returned id for addLap
        // and stopAction.
        val id = eventId ?: RequestIdGenerator.fallbackId()
        val now = now()
        // Reusing an id that is still active replaces that action and discards its laps.
        activeActions[id] = TrackedAction(
            actionName = actionName,
            laps = mutableListOf(),
            startTimeMs = now,
            previousLapTimeMs = now,
            eventAttrs = actionAttrs.toMutableMap()
        )
        logger.log("Start Action, EventId: $id ActionName: $actionName ActionAttrs: $actionAttrs")
        return id
    }

    /**
     * Adds a lap to an currently tracked action given by eventId. Does nothing if no action
     * specified by eventId was started.
     */
    fun addLap(eventId: String, lapName: String, eventAttrs: Map<String, Any?>) {
        val action = activeActions[eventId] ?: return
        val now = now()
        // Lap time counts from the previous lap, or from the start for the first lap. For example,
        // start at 1000, laps at 1300 and 1800 record 300 and 500.
        val previousLapTimeMs = now.minus(action.previousLapTimeMs)
        action.previousLapTimeMs = now
        (action.laps as MutableList<Lap>).add(Lap(lapName, previousLapTimeMs))
        action.eventAttrs.putAll(eventAttrs)
        logger.log("Add lap, EventId: $eventId LapName: $lapName EventAttrs: $eventAttrs")
    }

    /**
     * Stops an currently tracked action given by eventId and sends it to the event manager.
     * Does nothing if no action specified by eventId was started.
     */
    fun stopAction(eventId: String, eventAttrs: Map<String, Any?>) {
        activeActions[eventId]?.let {
            // Total time from start, not from the last lap.
            it.completedTimeMs = now().minus(it.startTimeMs)
            it.eventAttrs.putAll(eventAttrs)
            medusaEventManager.sendMailEvent(it.actionName, buildActionMap(it))
            logger.log("Stop Action, EventId: $eventId EventAttrs: $eventAttrs")
        }
        // An unknown id makes this a no-op.
        activeActions.remove(eventId)
    }

    /**
     * Builds a mutable map that contains the time_taken_ms, all eventAttributes, and all laps.
     */
    private fun buildActionMap(action: TrackedAction): MutableMap<String, Any?> {
        // Later puts overwrite earlier ones. Event attributes can replace time_taken_ms, lap names
        // can replace both, and a repeated lap name keeps its last time.
        val mutableMap = mutableMapOf<String, Any?>()
        mutableMap["time_taken_ms"] = action.completedTimeMs
        mutableMap.putAll(action.eventAttrs)
        val laps = action.laps.map {
            Pair(
                it.name,
                it.timeMs
            )
        }
        mutableMap.putAll(laps)
        return mutableMap
    }

    companion object {
        private val logger = LoggerFactory.getLogger(PerformanceTracker::class.java, "performance-tracker")
    }

    /**
     * Obtains the current reference time, which is currently the current elapsed realtime of the
     * system.
     */
    fun now(): Long {
        // elapsedRealtime is monotonic and counts deep sleep, so durations are unaffected by
        // wall-clock changes.
        return SystemClock.elapsedRealtime()
    }
}
