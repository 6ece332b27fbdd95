package unnamed

/**
 * One action PerformanceTracker is timing: when it started, the laps so far and when the last one
 * ended, the attributes gathered for its event, and, once stopped, how long it took in all.
 */
class TrackedAction(
    val actionName: String,
    val laps: List<Lap>,
    val startTimeMs: Long,
    var previousLapTimeMs: Long,
    val eventAttrs: MutableMap<String, Any?>,
    var completedTimeMs: Long = 0L,
)

/** A named step of a tracked action and the time it took since the step before it. */
data class Lap(val name: String, val timeMs: Long)
