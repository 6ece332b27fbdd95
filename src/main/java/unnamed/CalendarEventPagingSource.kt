package unnamed

import androidx.paging.DataSource
import java.util.Date
import unnamed.CalendarEventDataSource.CalendarEventDataSourceFactory

/**
 * Makes the agenda's data sources for [calendarIds]: the first one pages from [initialDate]; after
 * [invalidate] (the events changed) the next one pages from the date the list shows then, which the
 * date provider tells. Once [close]d, it stops reloading.
 */
class CalendarEventPagingSource(
    private val calendarIds: List<String>,
    private val initialDate: Date,
    private val dataSourceFactory: CalendarEventDataSourceFactory,
) : DataSource.Factory<Date, CalendarEvent>() {

    private var dateProvider: (() -> Date?)? = null
    private var current: CalendarEventDataSource? = null
    private var closed = false

    fun setDateProvider(dateProvider: (() -> Date?)?) {
        this.dateProvider = dateProvider
    }

    override fun create(): DataSource<Date, CalendarEvent> {
        val startDate = if (current == null) initialDate else dateProvider?.invoke() ?: initialDate
        return dataSourceFactory.create(calendarIds, startDate).also { current = it }
    }

    fun invalidate() {
        if (!closed) current?.invalidate()
    }

    fun close() {
        closed = true
    }
}
