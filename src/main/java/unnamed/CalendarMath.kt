package unnamed

import com.soywiz.klock.DateTime
import kotlin.math.floor

/**
 * Year arithmetic on epoch milliseconds (UTC), as the calendar keys its sync state by year.
 */
class CalendarMath {
    /**
     * The year of [epochMillis] plus the part of that year already past: 1 Jul 2024 is about 2024.5.
     */
    fun fractionalYear(epochMillis: Long): Double {
        val year = DateTime(epochMillis).yearInt
        val start = EpochYears.toEpochMillis(year)
        val length = EpochYears.toEpochMillis(year + 1) - start
        return year + (epochMillis - start).toDouble() / length
    }

    companion object {
        val DEFAULT = CalendarMath()

        fun toYear(fractionalYear: Double): Int = floor(fractionalYear).toInt()
    }
}
