/*
 * Drives a calendar screen by keeping the set of selected calendar ids, a date label, expand and
 * selection flags, and a paged list of events starting at a date. Calendars come from a service
 * flow collected on the main dispatcher. Each emission resets the selected ids from each
 * calendar's selected flag, rebuilds the paged events for selectedDate and updates hasSelection.
 * Each rebuild closes the previous CalendarEventPagingSource and creates a new one from a copy of
 * the current ids. A ticker flow invalidates the current pager, and onCleared cancels the
 * coroutine job and disposes the Rx subscriptions.
 */
package unnamed

import java.util.Date
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import to.go.quanevio.calendar.entity.Calendar
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.prolificinteractive.materialcalendarview.CalendarDay
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import unnamed.CalendarEventDataSource.CalendarEventDataSourceFactory
import io.reactivex.rxkotlin.addTo

class CalendarFragmentViewModel(
    private val calendarService: CalendarService,
    private val calendarEventDataSourceCreator: CalendarEventDataSourceFactory,
    backgroundMonitor: BackgroundMonitor
) : ViewModel() {

    companion object {
        private val dateFormatter: CalendarTitleFormatter = CalendarTitleFormatter()

        private val logger = LoggerFactory.getLogger(CalendarFragmentViewModel::class.java, "calendar")
    }

    /**
     * When this is null or returns null, selectedDate falls back to the current time;
     * createEventsFactory also hands it to each new pager.
     */
    var dateProvider: (() -> Date?)? = null
    /**
     * Holds the pager behind the latest paged list, which is the one that invalidation and closing
     * act on.
     */
    private var eventsPager: CalendarEventPagingSource? = null

    val calendars: LiveData<List<Calendar>> = MutableLiveData()
    val pagedEventsLiveData = ObservableField<LiveData<PagedList<CalendarEvent>>>()
    private val selectedCalendarIds = mutableSetOf<String>()
    val dateLabel = ObservableField("")
    val expanded = ObservableBoolean(false)
    val hasSelection = ObservableBoolean(true)

    private val viewModelJob: CompletableJob = Job()
    private val viewModelScope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main + viewModelJob)
    private val disposables = CompositeDisposable()

    val selectedDate: Date
        get() = dateProvider?.invoke() ?: Date()

    /**
     * Reads the year field of selectedDate through a default-zone java.util.Calendar.
     */
    val currentYear: Year
        get() {
            val calendar = java.util.Calendar.getInstance()
            calendar.time = selectedDate
            return Year(calendar.get(java.util.Calendar.YEAR))
        }

    init {
        updateDateLabel(CalendarDay.today())
        // An upstream error is logged in catch and ends collection, so no later calendar lists
        // arrive.
        viewModelScope.launch {
            calendarService.getCalendarsFlow().catch {
                logger.debug("Error getting calendars from database")
            }.collect {
                // Runs before the post, so the events list is already rebuilt when observers
                // receive the new calendars.
                onCalendarsLoaded(it)
                (calendars as MutableLiveData<List<Calendar>>).postValue(it)
            }
        }

        observeEventsTableChanges()

        // Only BACKGROUND and FOREGROUND are forwarded; the subscription is added to disposables
        // so that onCleared ends it.
        backgroundMonitor.observeState { state ->
            when (state) {
                BackgroundMonitor.AppState.BACKGROUND -> AppLifecycle.onStateChanged(AppLifecycle.State.BACKGROUND)
                BackgroundMonitor.AppState.FOREGROUND -> AppLifecycle.onStateChanged(AppLifecycle.State.FOREGROUND)
                else -> Unit
            }
        }.addTo(disposables)
    }

    fun updateDateLabel(calendarDay: CalendarDay) {
        dateLabel.set(dateFormatter.format(calendarDay).toString())
    }

    /**
     * Affects only the current pager; the dateProvider property is not changed, so the next pager
     * still receives the property's value.
     */
    fun updateEventsDateProvider(dateProvider: (() -> Date?)?) {
        eventsPager?.setDateProvider(dateProvider)
    }

    fun toggleExpanded() {
        expanded.set(!expanded.get())
    }

    /**
     * An empty list clears every id, which sets hasSelection to false while events are still
     * rebuilt for selectedDate.
     */
    fun onCalendarsLoaded(calendarList: List<Calendar>) {
        selectedCalendarIds.clear()
        val selectedCalendars = calendarList.filter {
            it.selected
        }
        selectedCalendarIds.addAll(selectedCalendars.map { it.id })

        loadEventsForDate(selectedDate)

        updateHasSelection()
    }

    fun loadEventsForDate(date: Date) {
        pagedEventsLiveData.set(buildPagedEventsLiveData(date))
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
        disposables.dispose()
    }

    /**
     * The local set and hasSelection change at once, while persisting runs asynchronously; the
     * paged list keeps its old id copy until the next rebuild.
     */
    fun addToSelectedCalendars(calendar: Calendar) {
        logger.debug("Adding calendar $calendar to the selected calendars")
        selectedCalendarIds.add(calendar.id)
        viewModelScope.launch {
            calendarService.setCalendarSelected(calendar.id, true)
        }
        updateHasSelection()
    }

    fun updateHasSelection() {
        this.hasSelection.set(selectedCalendarIds.isNotEmpty())
    }

    fun collapse() {
        expanded.set(false)
    }

    /**
     * Returns an unbuilt builder with pages of 20 and no placeholders; each call replaces
     * eventsPager.
     */
    fun createEventsFactory(initialDate: Date): LivePagedListBuilder<Date, CalendarEvent> {
        // Release the previous data source factory before creating a new one
        eventsPager?.close()

        // Copying means later selection edits do not alter the ids held by this pager.
        val calendarIds = selectedCalendarIds.toMutableList()

        val dataSourceFactory = CalendarEventPagingSource(
            calendarIds,
            initialDate,
            calendarEventDataSourceCreator
        )
        eventsPager = dataSourceFactory
        dataSourceFactory.setDateProvider(dateProvider)

        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(20)
            .build()

        return LivePagedListBuilder(dataSourceFactory, config)
    }

    fun buildPagedEventsLiveData(initialDate: Date): LiveData<PagedList<CalendarEvent>> {
        return createEventsFactory(initialDate)
            .build()
    }

    /**
     * Invalidates the current events data source
     */
    fun invalidateEvents() {
        this.eventsPager?.invalidate()
    }

    /**
     * Load events at the specified date
     */
    fun navigateToDate(date: Date) {
        try {
            logger.debug("Trying to navigate to date $date")
        } catch (error: AssertionError) {
            logger.warn("Trying to navigate to date $date failed", error)
        }
        loadEventsForDate(date)
    }

    /**
     * Listen for changes to events database and invalidate cached data
     */
    fun observeEventsTableChanges() {
        viewModelScope.launch {
            // Each tick invalidates whichever pager is current at that moment; before the first
            // rebuild nothing happens.
            calendarService.getTickerFlow().collect {
                eventsPager?.invalidate()
                logger.debug("Updating PagedList for events")
            }
        }
    }

    /**
     * Refresh calendars and then the events of the selected calendars
     */
    fun refreshCalendarsAndEvents() {
        viewModelScope.launch {
            try {
                // Fetching finishes before the ids and year are read, and a failure in either step
                // is logged instead of propagating.
                calendarService.fetchAndSaveCalendars()

                val calendarIds = selectedCalendarIds.toMutableList()
                val currentYear = currentYear
                calendarService.syncEventsForCalendars(calendarIds, currentYear)
            } catch (e: Exception) {
                logger.error("refreshCalendarsAndEvents failed", e)
            }
        }
    }

    /**
     * Mirrors addToSelectedCalendars: removal is local and immediate, the stored flag is updated
     * asynchronously, and events are not reloaded.
     */
    fun removeFromSelectedCalendars(calendar: Calendar) {
        logger.debug("Removing calendar $calendar to the selected calendars")
        selectedCalendarIds.remove(calendar.id)
        viewModelScope.launch {
            calendarService.setCalendarSelected(calendar.id, false)
        }
        updateHasSelection()
    }
}
