/*
 * Extension functions that change a Calendar in place. They snap it to a half-hour, hour, day or
 * month boundary, copy a date into it, or move it forward by days or to the next week.
 * getStartOfMonth and getEndOfMonth also return the resulting Date. Callers who need the original
 * value must pass a copy.
 */
package unnamed

import java.util.Calendar
import java.util.Date

fun Calendar.roundUpToHalfHour() {
    // On a lenient Calendar (the default), 60 minutes rolls into the next hour. So 10:45 becomes
    // 11:00, 10:30 becomes 11:00, and 10:10 becomes 10:30.
    this[Calendar.MINUTE] = if (this[Calendar.MINUTE] >= 30) 60 else 30
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0
}

fun Calendar.copyDate(from: Calendar) {
    this[Calendar.DAY_OF_MONTH] = from[Calendar.DAY_OF_MONTH]
    this[Calendar.MONTH] = from[Calendar.MONTH]
    this[Calendar.YEAR] = from[Calendar.YEAR]
}

fun Calendar.getEndOfMonth(): Date {
    this[Calendar.DAY_OF_MONTH] = this.getActualMaximum(Calendar.DAY_OF_MONTH)
    this.setEndOfDay()
    return time
}

fun Calendar.getStartOfMonth(): Date {
    this[Calendar.DAY_OF_MONTH] = this.getActualMinimum(Calendar.DAY_OF_MONTH)
    this.setStartOfDay()
    return time
}

fun Calendar.getTimeInSeconds(): Long {
    return this.timeInMillis / 1000
}

fun Calendar.plusField(field: Int, amount: Int): Calendar {
    add(field, amount)
    return this
}

fun Calendar.setStartOfHour(hour: Int) {
    this[Calendar.HOUR_OF_DAY] = hour
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0
}

fun Calendar.addDaysAndSetTime(days: Int, hour: Int, minute: Int, second: Int) {
    add(Calendar.DAY_OF_MONTH, days)
    this[Calendar.HOUR_OF_DAY] = hour
    this[Calendar.MINUTE] = minute
    this[Calendar.SECOND] = second
}

fun Calendar.setToNextWeekTime(hour: Int, minute: Int, second: Int) {
    // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this always lands on the next Monday, one
    // to seven days ahead. For example, Sunday gives 7%7+1=1 day, Wednesday gives 4+1=5, and
    // Monday gives 7.
    this.addDaysAndSetTime((8 - this[Calendar.DAY_OF_WEEK]) % 7 + 1, hour, minute, second)
}

fun Calendar.setToNextDayTime(hour: Int, minute: Int, second: Int) {
    this.addDaysAndSetTime(1, hour, minute, second)
}

fun Calendar.setStartOfDay() {
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0
}

fun Calendar.setEndOfDay() {
    this[Calendar.HOUR_OF_DAY] = 23
    this[Calendar.MINUTE] = 59
    this[Calendar.SECOND] = 59
    this[Calendar.MILLISECOND] = 999
}
