package unnamed

import java.util.Date
import java.util.TimeZone
import org.dmfs.rfc5545.DateTime as ZonedTimeConverter

class TimeZoneDateMapper(val timeZone: TimeZone) : (Long) -> Date {

    /**
     * Each occurrence timestamp goes through ZonedTimeConverter for this zone before becoming a
     * Date.
     */
    override fun invoke(timeMs: Long): Date {
        val calendar = ZonedTimeConverter(timeZone,timeMs)
        return Date(calendar.timestamp)
    }
}
