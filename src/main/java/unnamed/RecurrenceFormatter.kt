/*
 * Turns a recurrence rule string into a readable, localized sentence. The rule loses its "RRULE:"
 * prefix, is split on '=' and ';' into alternating keys and values, and then FREQ, INTERVAL,
 * COUNT, BYDAY and UNTIL each become a text fragment built from string resources and
 * default-locale day names. The fragments are joined through the repeats_recur template. Any
 * exception along the way is printed and rethrown as RecurrenceException.
 */
package unnamed

import android.content.Context
import email.titan.app.R
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

object RecurrenceFormatter {
    /**
     * An empty string throws from substring, so an empty frequency fails in toRecurrenceText.
     */
    fun capitalizeFirst(s: String): String {
        return s.substring(0, 1).uppercase(Locale.getDefault()) + s.substring(1)
    }

    /**
     * Returns the full weekday name for an index counted from Monday: 0 is Monday and 6 is Sunday.
     */
    fun dayName(day: Int): String {
        val cal = Calendar.getInstance()
        // Start from a known Monday (2011-08-01) so that index 0 maps to Monday
        cal[2011, 7, 1, 0, 0] = 0
        // The date is shifted by the index, so day 3 lands on a Thursday; other values wrap to
        // other weekdays.
        cal.add(Calendar.DATE, day)
        return String.format("%tA", cal)
    }

    /**
     * Works like dayName but gives the abbreviated name, which is used when BYDAY lists several
     * days.
     */
    fun shortDayName(day: Int): String {
        val cal = Calendar.getInstance()
        cal[2011, 7, 1, 0, 0] = 0
        cal.add(Calendar.DATE, day)
        return String.format("%ta", cal)
    }

    fun toRecurrenceText(context: Context, rrule: String, isStartCapital: Boolean = true): String {
        return try {
            val map: MutableMap<CharSequence, CharSequence> = HashMap()
            var rrule = rrule
            rrule = rrule.replace("RRULE:", "")
            // Trailing empty items are dropped, so "FREQ=WEEKLY;BYDAY=MO,WE;" yields FREQ, WEEKLY,
            // BYDAY, MO,WE.
            val listItems = rrule.split("[=;]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            var k: CharSequence = ""
            var v: CharSequence = ""
            for (s in listItems) {
                // Items alternate between key and value. A final key with no value is never
                // stored, and a repeated key keeps its last value.
                if (k.length == 0) k = s else {
                    if (v.length == 0) v = s
                    map[k] = v
                    k = ""
                    v = ""
                }
            }
            var freq: String = ""
            var interval: CharSequence = ""
            var times: CharSequence = ""
            var until: CharSequence? = ""
            var days: String = ""
            // HashMap order is unspecified, but each key fills its own variable, so the result
            // does not depend on that order.
            for ((key, value1) in map) {
                var value = value1 as String
                when (key as String) {
                    "FREQ" -> freq = value
                    "INTERVAL" -> interval = value
                    "COUNT" -> times = value
                    "BYDAY" -> {
                        /**
                        The BYDAY rule part specifies a COMMA-separated list of days of the week (MO, TU, WE, TH, FR,
                        SA, SU). Each BYDAY value can also be preceded by a positive (+n) or negative (-n) integer,
                        which indicates the nth occurrence of that day, e.g. 1MO is the first Monday and -1MO the
                        last Monday.
                         */
                        // Step one, check whether we have a number modifier for the day of the week
                        var bydayModifier = 0 //default, none
                        // The optional leading character catches a sign: "-1MO" matches "-1" and
                        // "2TU" matches "2". Only the first match is used.
                        val weekOfMatcher: Matcher =
                            Pattern.compile(".?\\d+").matcher(value)
                        if (weekOfMatcher.find()) {
                            val num = weekOfMatcher.group()!!
                            value = value.replace(num, "")
                            // If the match picks up a non-sign character, such as ",1" in
                            // "MO,1TU", toInt throws and the catch turns that into
                            // RecurrenceException.
                            bydayModifier = num.toInt()
                        }
                        // Step two, find out whether we have a list of days
                        val isMultipleDays = value.length != value.replace(",", "").length
                        // Step three, replace commas with comma + space
                        value = value.replace(",", ", ")
                        // Step four, replace the days with their names
                        value = value.replace("MO", if (isMultipleDays) shortDayName(0) else dayName(0))
                        // With "MO, WE" each code is replaced in place, giving short names such as
                        // "Mon, Wed" in an English default locale.
                        value = value.replace("TU", if (isMultipleDays) shortDayName(1) else dayName(1))
                        value = value.replace("WE", if (isMultipleDays) shortDayName(2) else dayName(2))
                        value = value.replace("TH", if (isMultipleDays) shortDayName(3) else dayName(3))
                        value = value.replace("FR", if (isMultipleDays) shortDayName(4) else dayName(4))
                        value = value.replace("SA", if (isMultipleDays) shortDayName(5) else dayName(5))
                        value = value.replace("SU", if (isMultipleDays) shortDayName(6) else dayName(6))
                        // Step five: apply the day of the week modifier, if any, and we are done
                        value = if (bydayModifier == 0) context.getString(R.string.on_number, value) else {
                            val bydayDesc: String
                            bydayDesc =
                                when (bydayModifier) {
                                    1 -> context.getString(R.string.first)
                                    2 -> context.getString(R.string.second)
                                    3 -> context.getString(R.string.third)
                                    4 -> context.getString(R.string.fourth)
                                    -1 -> context.getString(R.string.last)
                                    else -> ""
                                }
                            context.getString(R.string.on_every_number, bydayDesc, value)
                        }
                        days = value
                    }
                    "UNTIL" -> {
                        // The three patterns are tried in order, and the first non-null parse
                        // wins.
                        var pastDate: Date? = DateHelper.parseDate(value, "yyyy-MM-dd")
                        if (pastDate == null) {
                            pastDate = DateHelper.parseDate(value, "yyyyMMdd'T'HHmmss")
                            if (pastDate == null) {
                                pastDate = DateHelper.parseDate(value, "yyyyMMdd")
                            }
                        }
                        // If no pattern parsed, until becomes null and the next check throws.
                        until = pastDate?.let { DateHelper.formatDate(it, "dd-MMM-yyyy") }
                        if (until == null) {
                            throw RecurrenceException()
                        }
                    }
                }
            }
            // All seven days of the week (six commas) with an interval of one is the same as daily
            if (interval.isEmpty() || interval == "1") {
                // Six commas mean seven listed days, so "MO,…,SU" with interval 1 becomes DAILY
                // with no day phrase, even when FREQ was WEEKLY.
                if (days.length - days.replace(",", "").length == 6) {
                    freq = "DAILY"
                    days = ""
                }
            }
            // An absent interval or an interval of "1" gives the plain word, while INTERVAL=2 with
            // WEEKLY uses every_weeks with "2". An unknown FREQ gives "".
            val frequency = when (freq) {
                "YEARLY" -> if (interval.isEmpty() || interval == "1") {
                    context.getString(R.string.yearly)
                } else {
                    context.getString(R.string.every_years, interval)
                }
                "MONTHLY" -> if (interval.isEmpty() || interval == "1") {
                    context.getString(R.string.monthly)
                } else {
                    context.getString(R.string.every_months, interval)
                }
                "WEEKLY" -> if (interval.isEmpty() || interval == "1") {
                    context.getString(R.string.weekly)
                } else {
                    context.getString(R.string.every_weeks, interval)
                }
                "DAILY" -> if (interval.isEmpty() || interval == "1") {
                    context.getString(R.string.daily)
                } else {
                    context.getString(R.string.every_days, interval)
                }
                else -> ""
            }
            // COUNT=1 uses the singular text, another count uses for_n_time, and an absent COUNT
            // gives "".
            val occurrences = if (times == "1") context.getString(R.string.for_one_time) else {
                if (times.isNotEmpty()) context.getString(R.string.for_n_time, times) else ""
            }
            val freq2 = if (isStartCapital) capitalizeFirst(frequency) else frequency
            // until is never null here, because a failed UNTIL parse has already thrown.
            val endDate = if (until?.length!! > 0)
                context.getString(R.string.until_n, until)
            else ""
            // The arguments are always passed as frequency, days, end date and occurrences, and
            // empty fragments still fill their slots.
            context.getString(R.string.repeats_recur, freq2, days, endDate, occurrences)
        } catch (e: Exception) {
            e.printStackTrace()
            throw RecurrenceException()
        }
    }

    /**
     * Carries no message or cause, so the stack trace printed before it is the only detail.
     */
    class RecurrenceException : Exception()
}
