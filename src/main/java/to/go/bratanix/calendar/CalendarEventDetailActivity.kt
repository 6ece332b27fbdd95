/*
 * Shows one calendar event, identified by the event id, calendar id and start time carried in the
 * launching Intent, and lets the user edit it, delete it, answer an invitation or join its
 * conference. onCreate injects dependencies, binds the layout, reads the extras and then asks the
 * view model to fetch the event. Results come back through LiveData observers: a successful load
 * rebuilds the options menu and the Compose sections, and a failed load closes the screen. The
 * delete and RSVP dialogs report the user's choice back through the two listener interfaces, which
 * pass it on to the view model.
 */
package to.go.bratanix.calendar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import javax.inject.Provider
import to.go.bratanix.BaseActivity
import to.go.bratanix.ComposerActivity
import to.go.bratanix.account.AccountType
import to.go.quanevio.calendar.entity.EventResponse
import to.go.quanevio.calendar.request.RecurUpdateType
import unnamed.AppointmentDetails
import unnamed.CalendarEvent
import unnamed.AppointmentBindingImpl as CalendarEventDetailActivtiyBinding
import unnamed.CalendarEventDetailFooter
import unnamed.CalendarEventDetailViewModel
import unnamed.EventMessage
import unnamed.Navigator
import unnamed.AppTheme
import android.text.method.SingleLineTransformationMethod
import unnamed.injector
import unnamed.handleEmailIntent
import unnamed.openHomeIfNotified
import java.util.Date

class CalendarEventDetailActivity : BaseActivity(),
  DeleteEventDialog.DeleteEventListener,
  RsvpUpdateOptionsDialog.UpdateOptionListener {

  private lateinit var binding: CalendarEventDetailActivtiyBinding
  private lateinit var viewModel: CalendarEventDetailViewModel

  @Inject
  lateinit var viewModelProvider: Provider<CalendarEventDetailViewModel>

  private lateinit var eventId: String
  private lateinit var calendarId: String
  private lateinit var startTime: Date
  /**
   * Slot 0 holds the modify item and slot 1 the delete item; both stay null until
   * onCreateOptionsMenu inflates the menu.
   */
  private var menuItems: Array<MenuItem?> = arrayOfNulls(size = 2)

  private val editEventLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
  ) { result -> handleEditActivityResult(result) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    handleEmailIntent()

    // If no dispatcher is available, onCreate returns before any layout is set or extras are read,
    // so binding and the other lateinit fields stay unset.
    injector().dispatcher?.apply {
      this.injectCalendarEventDetailActivity(this@CalendarEventDetailActivity)
    } ?: run {
      return
    }

    DataBindingUtil.setContentView<CalendarEventDetailActivtiyBinding>(
        this,
        R.layout.calendar_event_detail_activtiy
    ).also {
      binding = it
      binding.eventTitle
          .transformationMethod = SingleLineTransformationMethod.getInstance()
    }

    // The event and calendar ids are required, and a missing one throws here; a missing start_time
    // is read as 0 and becomes the epoch instant.
    eventId = intent.extras!!.getString("event_id")!!
    calendarId = intent.extras!!.getString("calendar_id")!!
    startTime = Date(intent.extras!!.getLong("start_time"))

    setupToolbar()
    setupViewModel()
    setupJoinButton()

    val fromNotification = intent.getBooleanExtra("from_notification", false)
    if (fromNotification) {
      // The callback replaces the default back handling, so back presses, including the toolbar
      // close button that routes through the dispatcher, call openHomeIfNotified instead of simply
      // finishing.
      onBackPressedDispatcher.addCallback(this) {
        openHomeIfNotified(AccountType.Calendar)
      }
    }
  }

  private fun setupToolbar() {
    setSupportActionBar(binding.toolbar)

    binding.toolbar.apply {
      setNavigationIcon(R.drawable.close_title)
      setNavigationOnClickListener(::onToolbarNavigationClick)
    }

    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      title = getString(R.string.event_details_title)
    }
  }

  private fun onToolbarNavigationClick(v: View) = onBackPressedDispatcher.onBackPressed()

  private fun setupViewModel() {
    // The factory ignores modelClass and returns an injected instance. ViewModelProvider only
    // calls it when no view model is already stored for this activity, so a recreated activity
    // keeps the existing view model.
    viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModelProvider.get() as T
      }
    }).get(CalendarEventDetailViewModel::class.java)

    binding.viewModel = viewModel

    observeViewModel()
    // The fetch runs on every onCreate, recreations included, and its outcome arrives through the
    // eventLoaded observer.
    viewModel.fetchEvent(eventId, calendarId, startTime)
  }

  /**
   * When every attendee is the user, the composer opens with no default recipient. The detail screen
   * finishes before the composer opens.
   */
  private fun composeToAttendees() {
    // Attendees whose email matches calendarCreator are dropped, ignoring case. For example, with
    // attendees a@x and B@x and creator b@x, the default recipient becomes a@x.
    viewModel.event.attendees
        .filter {
          !it
              .email.equals(viewModel.event.calendarCreator, ignoreCase = true)
        }
        .let { attendees ->
          finish()
          startActivity(
              ComposerActivity.newIntent(
                  context = this@CalendarEventDetailActivity,
                  to = "",
                  subject = "",
                  defaultTo = attendees.firstOrNull()?.email ?: ""
              )
          )
        }
  }

  private fun setupJoinButton() {
    binding.joinConferenceButton.setOnClickListener(::onJoinConferenceClick)
  }

  private fun onJoinConferenceClick(v: View) {
    // Both the conference and its link are asserted non-null, so tapping the button on an event
    // without a conference link throws.
    Navigator.openUrl(
        this,
        viewModel.event.eventInfo
            .conference!!
            .conferenceLink!!
    )
  }

  /**
   * The apply calls run only on slots that hold an item, so calling this before the menu exists
   * changes nothing. Slot 0 is enabled by canEditEvent and slot 1, the delete item, by canRespond.
   */
  private fun updateMenuItems() {
    menuItems.apply {
      set(0, get(0)?.apply {
        this.isEnabled = viewModel.canEditEvent
      })
      set(1, get(1)?.apply {
        this.isEnabled = viewModel.canRespond
      })
    }
  }

  /**
   * Returning false shows no menu until the event has loaded, and never for booked events. The
   * load observer calls invalidateOptionsMenu so this runs again.
   */
  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    // eventLoaded stays null until the first fetch result arrives. A false result never reaches
    // this check, because its observer finishes the activity.
    if (viewModel.eventLoaded.value == null) {
      return false
    }
    if (viewModel.isAllDay.get()) {
      return false
    }
    menuInflater.inflate(R.menu.calendar_event_detail_options_menu, menu)

    this.menuItems.apply {
      set(0, menu.findItem(R.id.action_modify_event))
      set(
          1,
          menu.findItem(R.id.action_delete_event)
      )
    }
    updateMenuItems()
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.action_modify_event -> {
        val intent = CreateEventActivity.createEditIntent(
            context = this,
            eventId = eventId,
            calendarId = calendarId,
            startTime = startTime
        )
        editEventLauncher.launch(intent)
      }
      R.id.action_delete_event -> showDeleteDialog()
    }
    // Both handled actions still return the superclass result instead of true.
    return super.onOptionsItemSelected(item)
  }

  private fun handleEditActivityResult(result: ActivityResult) {
    // Only RESULT_OK closes the detail screen; a cancelled edit leaves it open with the event
    // already shown.
    if (result.resultCode == RESULT_OK) finish()
  }

  private fun showDeleteDialog() {
    val dialog = DeleteEventDialog()
    Bundle().also {
      // The dialog receives the recurrence flag and the isEventEditable value under these exact
      // keys; its choice returns through onDeleteOptionSelected.
      it.putBoolean("isRecurring", viewModel.isRecurring.get())
      it.putBoolean("IsParentEvent", viewModel.isEventEditable())
      dialog.arguments = it
      dialog.show(supportFragmentManager, "DeleteEventDialog")
    }
  }

  override fun onDeleteOptionSelected(deleteType: RecurUpdateType) {
    // The start time from the launching Intent is passed along with the chosen delete type.
    viewModel.deleteEvent(deleteType, startTime)
  }

  override fun onUpdateOptionSelected(
    eventResponse: EventResponse,
    recurUpdateType: RecurUpdateType
  ) = viewModel.updateResponse(eventResponse, recurUpdateType)

  private fun observeViewModel() {
    with(viewModel) {
      eventLoaded.observe(this@CalendarEventDetailActivity) { result ->
        if (result == true) {
          // The menu is refreshed twice here: the current items are updated right away, and
          // invalidateOptionsMenu makes onCreateOptionsMenu run again now that the event is
          // loaded.
          updateMenuItems()
          initCompose()
          invalidateOptionsMenu()
        } else {
          showToast(R.string.event_details_error)
          finish()
        }
      }
      deleteSucceeded.observe(this@CalendarEventDetailActivity) { value ->
        if (value) {
          showToast(R.string.delete_event_success_toast)
          // Observers are removed before finishing, so a later eventLoaded emission cannot
          // show the error toast or touch the menu.
          eventLoaded.removeObservers(this@CalendarEventDetailActivity)
          finish()
        } else {
          showToast(R.string.delete_event_failure_toast)
        }
      }
      // Every emitted response opens a new options dialog, and the user's pick comes back through
      // onUpdateOptionSelected.
      responseLiveData.observe(this@CalendarEventDetailActivity) { response ->
        RsvpUpdateOptionsDialog.newInstance(response)
            .show(
                supportFragmentManager,
                "RsvpUpdateOptionsDialog"
            )
      }
      updateFailed.observe(this@CalendarEventDetailActivity) { value ->
        if (value) {
          showToast(R.string.failed_to_mark_response)
        }
      }
      // Only a true value closes the screen; false is ignored.
      browserOpened.observe(this@CalendarEventDetailActivity) { value ->
        if (value) {
          finish()
        }
      }
    }
  }

  private fun showToast(id: Int) = Toast.makeText(this,
      id,
      Toast.LENGTH_SHORT
  )
      .show()

  /**
   * The Compose footer and description are built only for booked events, which are the same
   * events that get no options menu.
   */
  private fun initCompose() {
    if (!viewModel.isAllDay.get()) {
      return
    }

    // The three callbacks, in order, reschedule, cancel and compose a message to the attendees.
    binding.footerComposeView.setContent {
      AppTheme(screenName = "CalendarEventDetailFooter") {
        CalendarEventDetailFooter(
            {
              viewModel.reschedule()
            },
            {
              viewModel.cancel()
            },
            {
              composeToAttendees()
            }
        )
      }
    }

    // The description section is built only when the event carries props; otherwise
    // descriptionComposeView gets no content.
    viewModel.event.eventInfo
        .props?.also { props ->
          binding.descriptionComposeView.setContent {
            AppTheme(screenName = "AppointmentDescription") {
              AppointmentDetails(
                  props.ab_booker_name,
                  props.ab_booker_email,
                  props.ab_booker_tz,
                  props.ab_note
              )
            }
          }
        }
  }

  companion object {

    /**
     * The extra keys here must match the ones onCreate reads. startTime is in epoch milliseconds,
     * so passing 0L gives a Date at the epoch.
     */
    fun buildIntent(
      context: Context,
      eventId: String,
      calendarId: String,
      startTime: Long
    ): Intent = Intent(context, CalendarEventDetailActivity::class.java).apply {
      this.putExtra("event_id", eventId)
      this.putExtra("calendar_id", calendarId)
      this.putExtra("start_time", startTime)
    }

    /**
     * The message's Date is converted to milliseconds with time before it is stored as the long
     * extra.
     */
    fun buildIntentFromMessage(
      context: Context,
      eventMessage: EventMessage
    ) = buildIntent(
        context = context,
        eventId = eventMessage.eventId,
        calendarId = eventMessage.calendarId,
        startTime = eventMessage.startTime.time
    )

    fun buildIntentFromEvent(context: Context, event: CalendarEvent) =
        buildIntent(
            context = context,
            eventId = event.eventId,
            calendarId = event.calendarId,
            startTime = event.startTime
        )

  }
}
