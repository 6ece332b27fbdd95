package unnamed

import com.soywiz.klock.DateTime

/**
 * One month of one year (month 1-12), on the UTC time line the agenda's dates are compared on.
 */
data class YearMonth(val year: Int, val month: Int) {
    /** Epoch milliseconds of the month's first day, 00:00. */
    val startMillis: Long
        get() = DateTime(year, month, 1).unixMillisLong

    /** Whether [epochMillis] falls in this month. */
    fun contains(epochMillis: Long): Boolean {
        val date = DateTime(epochMillis)
        return date.yearInt == year && date.month1 == month
    }
}
