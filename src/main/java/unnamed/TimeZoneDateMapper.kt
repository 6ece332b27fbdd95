package unnamed

import java.util.Date
import java.util.TimeZone
import org.dmfs.rfc5545.DateTime

class TimeZoneDateMapper(val timeZone: TimeZone) : (Long) -> Date {

    /**
     * Each occurrence timestamp goes through DateTime for this zone before becoming a
     * Date.
     */
    override fun invoke(timeMs: Long): Date {
        val calendar = DateTime(timeZone,timeMs)
        return Date(calendar.timestamp)
    }
}
