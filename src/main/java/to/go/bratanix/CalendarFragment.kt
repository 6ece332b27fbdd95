/*
 * Shows a month calendar view above a paged list of events and keeps the two in step. In onCreate,
 * injected providers build a view model for this fragment and an account-menu view model shared
 * across the activity. onCreateView binds the layout and registers a timezone receiver;
 * onViewCreated wires up the list, the date listeners and a refresh of visible rows on each start;
 * onDestroyView undoes that work. Tapping a calendar day or swiping to a new month scrolls the
 * list through a lazily built scroller. Scrolling the list updates the date label and can move the
 * calendar back, so the month listener is detached while that happens. A five-second timer,
 * started along with the view models, begins observing the calendar list for the navigation
 * drawer.
 */
package to.go.bratanix

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import email.titan.app.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZoneId
import to.go.bratanix.account.AccountMenu
import to.go.bratanix.calendar.CalendarEventDetailActivity
import to.go.bratanix.calendar.CreateEventActivity
import to.go.quanevio.calendar.entity.Calendar
import unnamed.CalendarDrawerAdapter
import unnamed.CalendarEvent
import unnamed.CalendarEventAdapter as CalendarEventsAdapter
import unnamed.CalendarScreenBinding
import unnamed.CalendarItem
import unnamed.CalendarScroller
import unnamed.CalendarFragmentViewModel as CalendarViewModel
import unnamed.DrawerAdapter
import unnamed.EventItemViewModel
import unnamed.EventKind
import unnamed.NavigationDrawerHost as HostCallbacks
import unnamed.LoggerFactory
import unnamed.MailEventReporter
import unnamed.MenuDetailsViewModel
import unnamed.SuiteEventManager
import unnamed.asServerDateStringToDate
import androidx.core.content.ContextCompat
import unnamed.eventKind
import unnamed.injector
import unnamed.onEvent

class CalendarFragment : HomeFragment() {

    /**
     * Used only by the factory in initViewModels; ViewModelProvider calls it only when this
     * fragment has no CalendarViewModel yet, so later lookups reuse the first instance.
     */
    @Inject
    lateinit var calendarHomeActivityViewModelProvider: Provider<CalendarViewModel>

    /**
     * Resolved against the activity in initViewModels, so every fragment of the same activity
     * shares one account-menu view model.
     */
    @Inject
    lateinit var accountMenuViewModelProvider: Provider<MenuDetailsViewModel>

    @Inject
    lateinit var calendarListAdapterFactory: CalendarDrawerAdapter.Factory

    @Inject
    lateinit var calendarEventViewModelFactory: EventItemViewModel.Factory

    @Inject
    lateinit var medusaEventManager: MailEventReporter

    @Inject
    lateinit var _suiteEventManager: SuiteEventManager

    private lateinit var calendarEventsAdapter: CalendarEventsAdapter

    private lateinit var calendarListAdapter: CalendarDrawerAdapter

    private lateinit var viewModel: CalendarViewModel

    private lateinit var accountMenuViewModel: MenuDetailsViewModel

    private lateinit var binding: CalendarScreenBinding

    private lateinit var accountMenuWidget: AccountMenu

    /**
     * Last calendar list applied to the drawer. Lists compare by content, so an empty first
     * emission matches this empty start and leaves the drawer unchanged.
     */
    private var selectedIds: List<Calendar> = arrayListOf()

    /**
     * Holds cleanup actions tied to the current view; onDestroyView calls clear(), which disposes
     * them but keeps the composite usable for the next view.
     */
    private val viewDisposables = CompositeDisposable()
    /**
     * Null until startRefreshTimer runs. It reads as disposed both after the timer fires and after
     * dispose(), and resetState and onViewCreated both rely on that.
     */
    private var calendarTimerDisposable: Disposable? = null

    /**
     * Built on first use, which happens in onCreate when the drawer adapter is created; onRefresh
     * swaps its items instead of the adapter, so the drawer keeps this instance.
     */
    private val appbarMenuAdapter: DrawerAdapter by lazy { DrawerAdapter(buildDrawerItems()) }

    // created on first use, once the binding and the view model exist
    private var calendarScrollerInstance: CalendarScroller? = null

    /**
     * Reads binding.list, so it is valid only while a view exists. The callback turns each date
     * reported by the scroller into a CalendarDay and updates the label, and moves the calendar
     * only when the scroller asks for it.
     */
    private val calendarScroller: CalendarScroller
        get() {
            if (calendarScrollerInstance == null) {
                calendarScrollerInstance = CalendarScroller(binding.list, viewModel::navigateToDate) { date: Date, moveCalendar: Boolean ->
                    val day = toCalendarDay(date)
                    viewModel.updateDateLabel(day)
                    if (moveCalendar) {
                        showDateInCalendar(day)
                    }
                }
            }
            return calendarScrollerInstance!!
        }

    private var hostCallbacks: HostCallbacks? = null

    /**
     * Registered in onCreateView and unregistered in onDestroyView. The action check ignores any
     * other intent delivered to it, and a real zone change asks the view model to invalidate its
     * loaded events.
     */
    private val timezoneChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (Intent.ACTION_TIMEZONE_CHANGED != intent?.action) return
            logger.debug("Timezone change detected")
            viewModel.invalidateEvents()
        }

    }

    private fun initViewModels() {
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return calendarHomeActivityViewModelProvider.get() as T
            }

        }).get(CalendarViewModel::class.java)
        val activity = requireActivity()
        accountMenuViewModel = ViewModelProvider(activity, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return accountMenuViewModelProvider.get() as T
            }

        }).get(MenuDetailsViewModel::class.java)
        // The timer starts with onCreate, before any view exists, and fires five seconds later.
        startRefreshTimer()
    }

    override val screenName: String
        get() = "CALENDAR_FRAGMENT"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement HostCallbacks; otherwise this cast throws a
        // ClassCastException when the fragment attaches.
        hostCallbacks = context as HostCallbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the dispatcher is null, onCreate returns before the view models and adapters are set;
        // onCreateView checks for that case.
        val mainComponent = injector()!!.dispatcher
        mainComponent?.injectCalendarFragment(this) ?: return
        initViewModels()
        calendarListAdapter = calendarListAdapterFactory.create(appbarMenuAdapter)
        accountMenuWidget = AccountMenu(this, accountMenuViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without an injected view model, no view is created, and Android then skips onViewCreated
        // for this fragment.
        if (!this::viewModel.isInitialized) return null
        binding = DataBindingUtil.inflate(inflater, R.layout.calendar_fragment, container, false)
        binding.vm = viewModel
        // Registered once per view, to match the single unregister in onDestroyView.
        activity?.registerReceiver(timezoneChangeReceiver, IntentFilter(Intent.ACTION_TIMEZONE_CHANGED))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a pending timer; onViewCreated restarts it for the next view because it then
        // reads as disposed.
        calendarTimerDisposable?.dispose()
        viewDisposables.clear()
        // Dropped so the next view builds a scroller bound to its own RecyclerView.
        calendarScrollerInstance = null
        if (this::viewModel.isInitialized) {
            // The provider lambda reads this view's list and adapter, so it is cleared once they
            // are gone.
            viewModel.updateEventsDateProvider(null)
        }
        // unregisterReceiver throws if the receiver is not registered, so a failure is logged
        // instead of crashing teardown.
        try {
            activity?.unregisterReceiver(timezoneChangeReceiver)
        } catch (e: Exception) {
            logger.error("Failed to unregister receiver", e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the adapter and scroller are attached; refreshCurrentEvents and the date
        // provider both read it as a LinearLayoutManager.
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        setupEventList()
        attachDateListeners()
        // A null disposable is not restarted; only a timer that has fired or been cancelled starts
        // again.
        if (calendarTimerDisposable?.isDisposed == true) {
            startRefreshTimer()
        }
        // On every ON_START of the view lifecycle, the visible rows are rebound.
        viewLifecycleOwner.onEvent(Lifecycle.Event.ON_START, ::refreshCurrentEvents)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun resetState() {
        // Requires the fragment to be attached, because hostCallbacks is set in onAttach.
        val hostCallbacks = hostCallbacks!!
        hostCallbacks.setNavigationDrawerAdapter(calendarListAdapter)
        // the timer has already fired, so only reload
        if (calendarTimerDisposable?.isDisposed == true) {
            reloadEvents()
            return
        }
        calendarTimerDisposable?.dispose()
        observeCalendars()
    }

    private fun setupEventList() {
        calendarEventsAdapter = CalendarEventsAdapter(calendarEventViewModelFactory) {
            // A click on a view that is being removed or laid out yields NO_POSITION and is
            // ignored.
            val position = binding.list.getChildAdapterPosition(it)
            if (position != RecyclerView.NO_POSITION) {
                val adapter = binding.list.adapter as CalendarEventsAdapter
                val currentList = adapter.currentList!!
                val event = currentList[position]!!
                openEvent(event)
            }
        }
        binding.list.adapter = calendarEventsAdapter
        (binding.list.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        // Observes the live data present now; the callback below handles any that replace it
        // later.
        viewModel.pagedEventsLiveData.get()?.observe(viewLifecycleOwner) {
            updateEventList(calendarEventsAdapter, it)
        }
        // Gives the view model the start time of the first visible event: if row 4 is the first
        // one visible, the result is Date(startTime) of item 4. It falls back to the current time
        // when no row is visible, there is no list, the row is still a null placeholder, or the
        // lookup throws.
        viewModel.updateEventsDateProvider {
            val layoutManager = binding.list?.layoutManager
            val firstVisibleItemPosition = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                    ?.takeIf { it != RecyclerView.NO_POSITION }
            if (firstVisibleItemPosition == null) {
                return@updateEventsDateProvider Date()
            }
            val currentList = calendarEventsAdapter.currentList ?: return@updateEventsDateProvider Date()
            try {
                val event = currentList.get(firstVisibleItemPosition)
                if (event != null) {
                    return@updateEventsDateProvider Date(event.startTime)
                }
            } catch (e1: Exception) {
                logger.error("Failed to get event at position $firstVisibleItemPosition for eventList size ${currentList.size}", e1)
            }
            return@updateEventsDateProvider Date()
        }
        val pagedEvents = viewModel.pagedEventsLiveData
        // observe the new live data whenever the view model swaps it
        val callback = object : Observable.OnPropertyChangedCallback() {

            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val liveData = pagedEvents.get()
                if (liveData != null) {
                    liveData.observe(viewLifecycleOwner) {
                        updateEventList(calendarEventsAdapter, it!!)
                    }
                }
            }

        }
        pagedEvents.addOnPropertyChangedCallback(callback)
        // Queued in viewDisposables so onDestroyView detaches the callback from the view model's
        // observable.
        val removal = Disposables.fromAction { pagedEvents.removeOnPropertyChangedCallback(callback) }
        viewDisposables.add(removal)
        // Runs after the adapter is set, so the scroller listens to the list that is filled.
        resetScrollListener()
    }

    private fun observeCalendars() {
        viewModel.calendars
                .observe(viewLifecycleOwner) {
                    // Only a list that differs in content rebuilds the drawer items.
                    if (selectedIds != it) {
                        selectedIds = it!!
                        calendarListAdapter.setCalendars(toCalendarItems(selectedIds))
                        logger.debug("Calendars changed")
                    }
                }
    }

    private fun reloadEvents() {
        refreshCurrentEvents()
        viewModel.refreshCalendarsAndEvents()
    }

    private fun startRefreshTimer() {
        // Delivered on the main thread because observeCalendars calls LiveData.observe, which must
        // run there.
        calendarTimerDisposable = Single.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ -> observeCalendars() }
    }

    // notify the visible items have changed so they refresh
    private fun refreshCurrentEvents() {
        val layoutManager = binding.list.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // With NO_POSITION (-1), nothing is refreshed. The count includes the last visible row:
        // first 3 and last 7 refresh rows 3 to 7.
        if (firstVisibleItem in 0..lastVisibleItem) {
            calendarEventsAdapter.notifyItemRangeChanged(firstVisibleItem, lastVisibleItem - firstVisibleItem + 1)
        }
    }

    private fun updateEventList(calendarEventsAdapter: CalendarEventsAdapter, events: PagedList<CalendarEvent>) {
        logger.debug("Updating paged list of calendar events")
        // The adapter diffs the new paged list against the current one before it updates rows.
        calendarEventsAdapter.submitList(events)
    }

    private fun openEvent(event: CalendarEvent) {
        // Normal events open their details. The placeholder rows for an empty month or day open
        // event creation at the placeholder's start time.
        when (event.eventKind()) {
            EventKind.NORMAL -> {
                val intent = CalendarEventDetailActivity.buildIntentFromEvent(requireContext(), event)
                startActivity(intent)
            }
            EventKind.NO_EVENT_IN_MONTH,
            EventKind.NO_EVENT_ON_DAY -> {
                val intent = CreateEventActivity.createIntent(requireContext(), event.startTime)
                startActivity(intent)
            }
        }
    }

    private fun scrollToToday() {
        logger.debug("scrollToCurrentDate called")
        val now = Date()
        calendarScroller.scrollToDate(now)
        // Collapses the calendar as well, so today's row is not hidden beneath it.
        viewModel.collapse()
    }

    private fun showDateInCalendar(day: CalendarDay) {
        // Detaching first stops this programmatic month change from firing the month listener,
        // which would scroll the list back to the new month.
        removeMonthChangeListener()
        binding.calendarView.setCurrentDate(day)
        binding.calendarView.setSelectedDate(day)
        attachMonthListener()
    }

    private fun toCalendarDay(date: Date): CalendarDay {
        // Uses the default time zone. Calendar months count from zero, so a March date gives MONTH
        // 2, and CalendarDay receives 3.
        val instance = java.util.Calendar.getInstance()
        instance.time = date
        return CalendarDay.from(
                instance.get(java.util.Calendar.YEAR),
                instance.get(java.util.Calendar.MONTH) + 1,
                instance.get(java.util.Calendar.DAY_OF_MONTH)
        )
    }

    private fun removeMonthChangeListener() {
        logger.debug("Removing month change listener")
        // A no-op listener takes the place of the real one until attachMonthListener runs again.
        binding.calendarView.setOnMonthChangedListener { _, _ ->
            // NOOP
        }
    }

    private fun attachMonthListener() {
        logger.debug("Attaching month change listener")
        binding.calendarView.setOnMonthChangedListener { _, date ->
            logger.debug("Calendar month changed to $date")
            viewModel.updateDateLabel(date!!)
            val today = CalendarDay.today()
            // When date agrees with today on month and year, the list scrolls to today instead of
            // date.
            if (date.getMonth() == today.getMonth() && date.getYear() == today.getYear()) {
                setLocalDate(today)
            } else {
                setLocalDate(date)
            }
        }
    }

    override fun onShowSelected() {
        logger.debug("Scroll to current date onFragmentReselected")
        scrollToToday()
    }

    private fun attachDateListeners() {
        // Each new view starts with today selected, before the listeners are attached.
        binding.calendarView.setSelectedDate(CalendarDay.today())
        attachMonthListener()
        binding.calendarView.setOnDateChangedListener { _: MaterialCalendarView, date: CalendarDay, selected: Boolean ->
            logger.debug("Calendar date changed to $date")
            // Only a selection scrolls the list; a deselection is ignored.
            if (selected) {
                viewModel.collapse()
                setLocalDate(date)
            }
        }
    }

    private fun setLocalDate(date: CalendarDay) {
        logger.debug("Changing local date to: $date")
        // The day becomes its local midnight in the system zone, and the list scrolls to that
        // instant.
        val javaDate = DateTimeUtils.toDate(date.date.atStartOfDay(ZoneId.systemDefault()).toInstant())
        calendarScroller.scrollToDate(javaDate)
    }

    override fun onRefresh() {
        // Keeps the same adapter instance and replaces only its items with a freshly built list.
        appbarMenuAdapter.updateItems(buildDrawerItems())
    }

    private fun toCalendarItems(ids: List<Calendar>): List<CalendarItem> {
        return ids.map {
            // Each item carries callbacks to the view model, so toggling a calendar in the drawer
            // adds it to or removes it from the selection.
            CalendarItem(it, viewModel::addToSelectedCalendars, viewModel::removeFromSelectedCalendars)
        }
    }

    override fun setupActionBar() {
        // Leaves the toolbar untouched when registerWithHome() is false.
        if (!registerWithHome()) return
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        val supportActionBar = activity.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setTitle("")
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            // The hamburger replaces the up arrow; pressing it arrives as android.R.id.home and
            // opens the drawer.
            supportActionBar.setHomeAsUpIndicator(R.drawable.hamburger_title)
        }
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        if (!registerWithHome()) return
        inflater.inflate(R.menu.calendar_fragment_options_menu, menu)
        val todayItem = menu.findItem(R.id.action_calendar_today)
        // The icon shows the day of the month, so it is set each time the menu is built.
        updateTodayIcon(todayItem)
        val switchAccount = menu.findItem(R.id.action_switch_account)
        // The switch-account item may be missing from the inflated menu, and then no account
        // widget is attached.
        if (switchAccount != null) {
            accountMenuWidget.attachToMenuItem(switchAccount)
        }
    }

    private fun updateTodayIcon(todayItem: MenuItem) {
        // The drawable is picked by the name "date_" plus today's getDay(); getIdentifier returns 0
        // when no such drawable exists.
        todayItem.icon = ContextCompat.getDrawable(activity as Context, resources.getIdentifier("date_${CalendarDay.today().getDay()}", "drawable", activity?.packageName))
    }

    /** The items of the menu added in onCreateMenu come here, as the home screen's menu provider. */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = onOptionsItemSelected(menuItem)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for the three handled items and false otherwise, so other handlers can take
        // the rest.
        when (item.itemId) {
            android.R.id.home -> {
                hostCallbacks?.openNavigationDrawer()
            }
            R.id.action_calendar_today -> {
                scrollToToday()
                // The day may have changed since the menu was built, so the icon is refreshed as
                // well.
                updateTodayIcon(item)
            }
            R.id.action_add_event -> {
                startActivity(Intent(activity, CreateEventActivity::class.java))
            }
            else -> return false
        }
        return true
    }

    override fun onSelected(intent: Intent?, resetScroll: Boolean, forceResetState: Boolean) {
        super.onSelected(intent, resetScroll, forceResetState)
        medusaEventManager.onCalendarOpened()
        // The extra is removed even when parsing fails, so selecting the tab again with the same
        // intent does not scroll a second time.
        val dateToScroll = intent?.getStringExtra("DATE_TO_SCROLL")
        if (dateToScroll != null) {
            val date = dateToScroll.asServerDateStringToDate()
            if (date != null) {
                calendarScroller.scrollToDate(date)
            }
            intent?.removeExtra("DATE_TO_SCROLL")
        }

        _suiteEventManager.onCalendarOpened()
    }

    private fun resetScrollListener() {
        // Clearing first leaves exactly one scroller listener, even though setupEventList runs
        // again for each new view.
        binding.list.clearOnScrollListeners()
        binding.list.addOnScrollListener(calendarScroller)
    }

    companion object {
        /**
         * Tagged "calendar" and shared by all instances, including the receiver and listeners.
         */
        private val logger = LoggerFactory.getLogger(CalendarFragment::class.java, "calendar")
    }

}
