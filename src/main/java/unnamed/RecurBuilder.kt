/*
 * Builds an iCal4j Recur from form-style inputs. It always sets frequency and interval, then an
 * optional until date or count, then the day, month-day or month lists that the frequency needs.
 * The weekly, monthly and yearly branches dereference their inputs with !!, so callers must supply
 * them for the chosen frequency. Other frequencies add no lists.
 */
package unnamed

import java.util.Date
import net.fortuna.ical4j.model.DateTime
import net.fortuna.ical4j.model.Recur
import net.fortuna.ical4j.model.WeekDay

object RecurBuilder {

    fun createRecur(
        frequency: String,
        interval: Int,
        count: Int? = null,
        until: Date? = null,
        customDaySelect: BooleanArray? = null,
        isAllDay: Boolean = false,
        byMonthDay: Boolean = false,
        monthDate: String? = null,
        weekDay: WeekDay? = null,
        monthIndex: String? = null
    ): Recur {

        val recur = Recur()
        recur.interval = interval
        recur.frequency = frequency

        if (until != null) {
            // All-day rules get a date-only UNTIL. Timed rules get a DateTime flagged as UTC.
            if (isAllDay) {
                recur.until = net.fortuna.ical4j.model.Date(until)
            } else {
                val dateTime = DateTime(until)
                dateTime.isUtc = true
                recur.until = dateTime
            }
        }
        if (count != null) {
            recur.count = count
        }

        when (frequency) {
            Recur.WEEKLY -> {
                val dayList = recur.dayList
                // Index 0 is Sunday and index 6 is Saturday, so the array needs at least seven
                // entries. For example, [false,true,false,true,false,false,false] adds MO and WE.
                for (i in 0..6) {
                    if (customDaySelect!![i])
                        when (i) {
                            0 -> dayList.add(WeekDay.SU)
                            1 -> dayList.add(WeekDay.MO)
                            2 -> dayList.add(WeekDay.TU)
                            3 -> dayList.add(WeekDay.WE)
                            4 -> dayList.add(WeekDay.TH)
                            5 -> dayList.add(WeekDay.FR)
                            6 -> dayList.add(WeekDay.SA)
                        }
                }
            }
            Recur.MONTHLY -> {
                if (byMonthDay) {
                    val monthDayList = recur.monthDayList
                    // monthDate must be a decimal string: "15" adds day 15, while non-numeric text
                    // throws NumberFormatException.
                    monthDayList.add(monthDate!!.toInt())
                } else {
                    val dayList = recur.dayList
                    dayList.add(weekDay)
                }
            }
            Recur.YEARLY -> {
                val monthDayList = recur.monthDayList
                monthDayList.add(monthDate!!.toInt())
                val monthList = recur.monthList
                // monthIndex is parsed and added unchanged. With monthDate "15" and monthIndex
                // "3", the rule is the 15th of month 3.
                monthList.add(monthIndex!!.toInt())
            }
        }
        return recur
    }
}
