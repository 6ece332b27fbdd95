/*
 * Screen for creating a calendar event or editing an existing one, with the mode taken from an
 * intent flag. onCreate injects dependencies, gets the view model, binds the layout, and then
 * either seeds default times or fetches the event to edit. Pickers and dialogs report back through
 * the listener interfaces, and each choice is forwarded to the view model. The toolbar action adds
 * the event, or in edit mode compares a rebuilt event with the loaded one before asking how to
 * apply the change. Saves call the view model on the IO dispatcher from coroutines launched on the
 * main thread, then show a toast and close.
 */
package to.go.bratanix.calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import email.titan.app.R

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import to.go.bratanix.BaseActivity
import to.go.bratanix.calendar.notification.CalendarReminderTimeDialog
import to.go.bratanix.calendar.notification.NotificationData
import to.go.bratanix.util.getViewModel
import to.go.quanevio.calendar.request.RecurUpdateType

import unnamed.CalendarEvent
import unnamed.CalendarFragmentBinding
import javax.inject.Provider
import unnamed.injector

class CreateEventActivity:
	BaseActivity(),
	DatePickerFragment.DatePickerListener,
	TimePickerFragment.TimePickerListener,
	CreateEventAddGuestFragment.AddGuestFragmentController,
	CreateEventRepeatDialog.CustomRepeatFragmentHandler,
	CreateEventRepeatCustomFragment.CustomRepeatEventHandler,
	UpdateEventDialog.UpdateEventListener,
	CalendarReminderTimeDialog.ReminderTimeListener,
	CoroutineScope {
	
	companion object {
		private const val EVENT_ID_KEY = "event_id"
		private const val CALENDAR_ID_KEY = "calendar_id"
		private const val IS_EDIT_MODE_KEY = "is_edit_mode"
		private const val START_TIME_KEY = "start_time"
		
		/**
		 * Each request code is handed to a picker fragment and returned in onDateSet or onTimeSet.
		 * This lets one listener tell the start, end and recurrence-end pickers apart, so the
		 * codes must stay distinct.
		 */
		private const val START_DATE_REQUEST_CODE = 101
		private const val END_DATE_REQUEST_CODE = 102
		private const val END_RECURRENCE_DATE_REQUEST_CODE = 103
		private const val START_TIME_REQUEST_CODE = 104
		private const val END_TIME_REQUEST_CODE = 105
		
		/**
		 * Opens the screen in create mode, because the edit flag is absent and defaults to false.
		 * startTime is in epoch milliseconds and becomes the default event time through
		 * setDefaultTimes.
		 */
		fun createIntent(context: Context, startTime: Long) = Intent(context, CreateEventActivity::class.java).apply {
			putExtra(START_TIME_KEY, startTime)
		}
		
		/**
		 * The start time is stored as epoch milliseconds through Date.time, and onCreate turns it
		 * back into a Date for fetchEvent.
		 */
		fun createEditIntent(context: Context, eventId: String, calendarId: String, startTime: Date) =
			Intent(context, CreateEventActivity::class.java)
				.putExtra(IS_EDIT_MODE_KEY, true)
				.putExtra(EVENT_ID_KEY, eventId)
				.putExtra(CALENDAR_ID_KEY, calendarId)
				.putExtra(START_TIME_KEY, startTime.time)
	}
	
	@Inject
	internal lateinit var viewModelProvider: Provider<CreateEventViewModel>
	private lateinit var viewModel: CreateEventViewModel
	private lateinit var binding: CalendarFragmentBinding
	private var actionMenuItem: MenuItem? = null
	
	/**
	 * Read once on first access. It stays false unless the intent came from createEditIntent.
	 */
	private val isEditMode by lazy { intent.getBooleanExtra(IS_EDIT_MODE_KEY, false) }
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		// Injection must finish before getViewModel, which reads viewModelProvider. Without a
		// dispatcher, onCreate returns here and skips the rest of the setup.
		injector().dispatcher?.injectCreateEventActivity(this) ?: return
		
		viewModel = getViewModel { viewModelProvider.get() }
		
		// Falls back to 0 when the extra is missing.
		val startTime = intent.getLongExtra(START_TIME_KEY, 0)
		binding = DataBindingUtil.setContentView(this, R.layout.create_event_activity)
		
		binding.setPresenter(viewModel)
		binding.lifecycleOwner = this
		
		// Hide the keyboard when the content area is touched.
		binding.contentContainer.setOnTouchListener { _, _ ->
			hideKeyboard()
			true
		}
		
		// A true value here is treated as a failed load: an error toast is shown and the screen
		// closes.
		viewModel.loading.observe(this, Observer { shouldClose ->
			if (shouldClose) {
				Toast.makeText(this, R.string.event_details_error, Toast.LENGTH_SHORT).show()
				finish()
			}
		})
		
		// Only initialize on first creation; restored state is kept on recreation.
		if (savedInstanceState == null) {
			
			// In edit mode the view model is marked as holding a pending update.
			viewModel.pendingUpdate = isEditMode
			
			if (isEditMode.not())
				viewModel.setDefaultTimes(startTime)
			else {
				// createEditIntent always puts both IDs, so the non-null assertions hold for
				// intents built there. A missing extra would throw.
				val eventId = intent.getStringExtra(EVENT_ID_KEY)!!
				val calendarId = intent.getStringExtra(CALENDAR_ID_KEY)!!
				loadEvent(eventId, calendarId, Date(startTime))
			}
		}
		
		// The action is enabled only for a non-blank title. For example, "  " keeps it disabled
		// and "Lunch" enables it. actionMenuItem stays null until setupToolbar runs, so the safe
		// call skips the update before then.
		viewModel.title.observe(this, Observer<String> {
			actionMenuItem?.isEnabled = it.isNotBlank()
			invalidateOptionsMenu()
		})
		
		setupToolbar()
		setupClickListeners()
		
	}
	
	private fun setupClickListeners() {
		
		binding.repeatLayout.setOnClickListener { showRepeatDialog() }
		binding.guestToolbarLayout.setOnClickListener { showAddGuestFragment() }
		binding.guestAccessLayout.setOnClickListener { showGuestAccessDialog() }
		binding.calendarToolbarLayout.setOnClickListener { showSelectCalendarDialog() }
		
		// Toggling all-day moves focus back to the scroll view.
		viewModel.allDayLiveData.observe(this, Observer { refocusFromDialog() })
		
		binding.reminderContainer.setOnClickListener { showReminderDialog() }
		
		binding.startDateText.setOnClickListener { showStartDatePicker() }
		binding.endDateText.setOnClickListener { showEndDatePicker() }
		binding.startTimeText.setOnClickListener { showStartTimePicker() }
		binding.endTimeText.setOnClickListener { showEndTimePicker() }
	}
	
	private fun setupToolbar() {
		binding.calendarToolbar.apply {
			setNavigationIcon(R.drawable.close_title)
			inflateMenu(R.menu.add_event_activity_action_menu)
			
			// Setting toolbar actions
			setOnMenuItemClickListener { toolbarItem ->
				when (toolbarItem.itemId) {
					
					android.R.id.home -> onBackPressedDispatcher.onBackPressed()
					R.id.actionButton -> {
						
						if (isEditMode) {
							// The event is compared with the loaded one using equals. An unchanged
							// edit just finishes without showing the update dialog.
							val updatedEvent = viewModel.buildUpdatedEvent()
							
							// Only show the update dialog if the event has been changed.
							
							if (viewModel.event != updatedEvent) {
								showUpdateEventDialog(updatedEvent)
							} else {
								finish()
							}
						} else {
						
							addEvent()
						}
					}
				}
				
				return@setOnMenuItemClickListener true
			}
			
			setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
			
			// Find the menu item that show up on toolbar
			actionMenuItem = menu.findItem(R.id.actionButton)
			
			// In edit mode, enablement follows eventSaved. In create mode the action starts
			// disabled until the title observer sees a non-blank title.
			if (isEditMode) {
				title = applicationContext.getString(R.string.modify_event_toolbar_title)
				actionMenuItem?.title = applicationContext.getString(R.string.done)
				
				viewModel.eventSaved.observe(this@CreateEventActivity, Observer {
					actionMenuItem?.isEnabled = it
				})
				
			} else {
				title = applicationContext.getString(R.string.add_event_toolbar_title)
				actionMenuItem?.title = applicationContext.getString(R.string.add)
				actionMenuItem?.isEnabled = false
			}
		}
	}
	
	private fun refocusFromDialog() {
		binding.parentScrollView.requestFocus()
	}
	
	private fun showReminderDialog() {
		
		val current = viewModel.reminderLiveData.value
		
		// -1 is passed when no reminder is set.
		CalendarReminderTimeDialog.newInstance(current?.toMinutes() ?: -1)
			.show(supportFragmentManager, "edit-notification")
	}
	
	private fun showStartDatePicker() {
		showDatePicker(START_DATE_REQUEST_CODE, viewModel.startDate)
	}
	
	private fun showEndDatePicker() {
		showDatePicker(END_DATE_REQUEST_CODE, viewModel.endDate)
	}
	
	private fun showStartTimePicker() {
		showTimePicker(START_TIME_REQUEST_CODE, viewModel.startDate)
	}
	
	private fun showEndTimePicker() {
		showTimePicker(END_TIME_REQUEST_CODE, viewModel.endDate)
	}
	
	private fun showRepeatDialog() {
		CreateEventRepeatDialog().show(supportFragmentManager, "RepeatSetting")
		refocusFromDialog()
	}
	
	private fun showAddGuestFragment() {
		// The guest selection is reset before the fragment opens. The back-stack entry lets
		// close() dismiss it with a back press.
		viewModel.resetSelectedGuests()
		supportFragmentManager
			.beginTransaction()
			.add(R.id.fragmentDisplayLayout, CreateEventAddGuestFragment())
			.addToBackStack(null)
			.commit()
		
		refocusFromDialog()
	}
	
	private fun showGuestAccessDialog() {
		// A draft of the day state is saved before the guest access dialog opens.
		viewModel.daysState.saveDraft()
		CreateEventGuestAccessDialog().show(supportFragmentManager, "GuestAccess")
		refocusFromDialog()
	}
	
	/**
	 * minCalendar is an optional lower bound for the picker. Only the recurrence-end picker passes
	 * one, the start date.
	 */
	private fun showDatePicker(requestCode: Int, calendar: Calendar, minCalendar: Calendar? = null) {
		DatePickerFragment.newInstance(requestCode, calendar, minCalendar)
			.show(supportFragmentManager, "DatePicker")
		refocusFromDialog()
	}
	
	fun showTimePicker(requestCode: Int, selectedTime: Calendar) {
		TimePickerFragment.newInstance(requestCode, selectedTime)
			.show(supportFragmentManager, "TimePicker")
		refocusFromDialog()
	}
	
	/**
	 * Opens the recurrence end date picker starting at the current recurrence end, bounded below
	 * by the event start.
	 */
	override fun onClear() {
		val endDate = viewModel.recurrenceEndDate
		
		showDatePicker(END_RECURRENCE_DATE_REQUEST_CODE, endDate, viewModel.startDate)
	}
	
	private fun showSelectCalendarDialog() {
		CreateEventSelectCalendarDialog().show(supportFragmentManager, "SelectCalendar")
	}
	
	override fun close() {
		hideKeyboard()
		// The guest screen was added to the back stack; stepping back closes it.
		onBackPressedDispatcher.onBackPressed()
	}
	
	override fun onCustomRepeat() {
		// The recurrence form is loaded before the custom repeat fragment is shown, so the
		// fragment sees current values.
		viewModel.loadRecurrenceForm()
		
		supportFragmentManager
			.beginTransaction()
			.add(R.id.fragmentDisplayLayout, CreateEventRepeatCustomFragment())
			.addToBackStack(null)
			.commit()
	}
	
	// Add event to the calendar
	private fun addEvent() {
		// The save runs on the IO dispatcher and the toast shows its result. The screen is closed
		// right after launching, without waiting for that result. The toast uses the application
		// context.
		launch {
			val addSuccess = withContext(Dispatchers.IO) {
				viewModel.addEvent()
			}
			
			if (addSuccess) {
				showToast(R.string.createEventSuccessToast)
			} else {
				showToast(R.string.createEventFailureToast)
			}
		}
		
		onBackPressedDispatcher.onBackPressed()
	}
	
	override fun onClose() {
		onBackPressedDispatcher.onBackPressed()
	}
	
	/**
	 * The request code decides which view model date is set. Unknown codes are ignored.
	 */
	override fun onDateSet(requestCode: Int, year: Int, month: Int, day: Int) {
		when (requestCode) {
			START_DATE_REQUEST_CODE -> viewModel.setStartDate(year, month, day)
			END_DATE_REQUEST_CODE -> viewModel.setEndDate(year, month, day)
			END_RECURRENCE_DATE_REQUEST_CODE -> viewModel.setRecurrenceEndDate(year, month, day)
		}
	}
	
	/**
	 * Hours and minutes go to the start or end time by request code. Any other code is ignored.
	 */
	override fun onTimeSet(requestCode: Int, hour: Int, minute: Int) {
		when (requestCode) {
			START_TIME_REQUEST_CODE -> {
				viewModel.setStartTime(hour, minute)
			}
			
			END_TIME_REQUEST_CODE -> viewModel.setEndTime(hour, minute)
		}
	}
	
	override fun onUpdateOptionSelected(updateType: RecurUpdateType) {
		// savingLiveData stays true while the update runs. finishActivityWithResult sets it back
		// to false.
		viewModel.savingLiveData.value = true
		
		launch {
			
			val updateSuccess = withContext(Dispatchers.IO) {
				viewModel.updateEvent(updateType)
			}
			
			if (updateSuccess) {
				// The caller receives RESULT_OK on success and RESULT_CANCELED on failure, and the
				// activity then finishes.
				finishActivityWithResult(Activity.RESULT_OK)
				showToast(R.string.modify_event_success_toast)
			} else {
				finishActivityWithResult(Activity.RESULT_CANCELED)
				showToast(R.string.modify_event_failure_toast)
			}
		}
		
	}
	
	private fun finishActivityWithResult(result: Int) {
		viewModel.savingLiveData.value = false
		setResult(result)
		finish()
	}
	
	private fun loadEvent(eventId: String, calendarId: String, startTime: Date) {
		viewModel.fetchEvent(eventId, calendarId, startTime)
	}
	
	/**
	 * The view model builds the dialog. The option chosen there comes back through
	 * onUpdateOptionSelected.
	 */
	private fun showUpdateEventDialog(updatedEvent: CalendarEvent) {
		
		viewModel.buildUpdateDialog(updatedEvent)
			.show(supportFragmentManager, "UpdateEventDialog")
	}
	
	private fun showToast(@StringRes resource: Int) {
		Toast.makeText(applicationContext, resource, Toast.LENGTH_LONG).show()
	}
	
	/**
	 * The getter builds a new Job each time it is read, so every launch runs on the main
	 * dispatcher under its own job.
	 */
	override val coroutineContext get() = Dispatchers.Main + Job()
	
	/**
	 * Cancelling the reminder dialog discards any pending reminder change in the view model.
	 */
	override fun onReminderCancelled() {
		viewModel.clearNotificationChange()
	}
	
	/**
	 * The chosen reminder is passed to the view model as the event's new notification setting.
	 */
	override fun onReminderSelected(notificationData: NotificationData) {
		viewModel.onReminderChanged(notificationData)
	}
	
}
