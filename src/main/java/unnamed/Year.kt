/*
 * Wraps a year number, which can be derived from epoch milliseconds through a fractional year. It
 * reports the epoch milliseconds at its own start and at the next year's start.
 */
package unnamed

data class Year(val value: Int) {
  companion object {
    fun fromEpochMillis(epochTime: Long): Year {
      val fractionalYear: Double = CalendarMath.DEFAULT.fractionalYear(epochTime)
      return Year(CalendarMath.toYear(fractionalYear))
    }
  }

  val nextYearStart: Long
    get() {
      return EpochYears.toEpochMillis(value + 1)
    }

  val startEpochMillis: Long
    get() {
      return EpochYears.toEpochMillis(value)
    }
}
