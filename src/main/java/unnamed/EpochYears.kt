package unnamed

import com.soywiz.klock.DateTime

/**
 * Where years start on the epoch time line (UTC).
 */
object EpochYears {
    /** Epoch milliseconds of 1 January of [year], 00:00 UTC. */
    fun toEpochMillis(year: Int): Long = DateTime(year, 1, 1).unixMillisLong
}
