/*
 * Lets the user pick a follow-up reminder time, either for a draft in the composer or for an
 * existing message, and reports the choice to the hosting context. The companion factories put the
 * mode and ids into the arguments, and onAttach reads them to decide which listener the host must
 * implement. onCreate injects and builds the view model, and onViewCreated wires the preset rows,
 * the save button and the custom-time picker. Preset picks come back through the view model's
 * followup LiveData, custom picks through onDateTimeSelected, and each path reports to the
 * listener and then dismisses.
 */
package to.go.bratanix.reminder

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import java.util.Date
import to.go.bratanix.PaidFeatureDialogFragment
import unnamed.FeatureType
import unnamed.FollowupReminder
import unnamed.FollowupReminderDialogBinding as FollowupReminderBinding
import unnamed.FollowupReminderViewModel
import unnamed.FollowupType
import javax.inject.Provider
import unnamed.injector

class FollowupReminderDialog : PaidFeatureDialogFragment(), DateTimePickerDialog.DateTimePickerListener {

  /**
   * Overwritten from the arguments in onAttach, so this default only lasts until then.
   */
  private var isDraft: Boolean = true
  /**
   * Only set in draft mode; a missing or zero time leaves it null.
   */
  private var followupTime: Date? = null
  private var messageId: String? = null
  private var messageHeaderId: String? = null
  /**
   * Read with !! on the message path, so it must be loaded before onViewCreated.
   */
  private var isFollowupEnabled: Boolean? = null

  /**
   * Filled by injectFollowupReminderDialog in onCreate, before the factory below calls get().
   */
  lateinit var viewModelProvider: Provider<FollowupReminderViewModel>
  private lateinit var viewModel: FollowupReminderViewModel
  private lateinit var binding: FollowupReminderBinding

  /**
   * Only the listener that matches isDraft is assigned; reading the other one throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var messageListener: MessageListener
  private lateinit var draftListener: DraftListener

  interface MessageListener {
    /**
     * onSaveClick calls this without a followup, so the default null is what it passes.
     */
    fun onUpdateFollowupReminder(messageId: String, messageHeaderId: String, followup: FollowupReminder? = null)
    fun onError(error: Throwable, @StringRes errorMessage: Int)
  }

  interface DraftListener {
    /**
     * Called when [FollowupReminder] is set for a draft.
     */
    fun onFollowupSet(followupReminder: FollowupReminder)

    /**
     * Called when [FollowupReminder] is cleared for a draft.
     */
    fun onFollowupCleared()
  }

  override fun getFeature(): FeatureType {
    return FeatureType.EMAIL_REMINDERS
  }

  /**
   * A time from the picker always becomes a CUSTOM reminder, then the dialog closes.
   */
  override fun onDateTimeSelected(date: Date) {
    val followup = FollowupReminder(date, FollowupType.CUSTOM)
    if (isDraft) {
      draftListener.onFollowupSet(followup)
    } else {
      messageListener.onUpdateFollowupReminder(messageId!!, messageHeaderId!!, followup)
    }
    dismiss()
  }

  private fun loadArguments() {
    // Throws if no arguments were set, so instances must come from newDraft or newMessage.
    arguments?.getBoolean("is_draft")!!.let { isDraft = it }

    var startTime: Long? = arguments?.getLong("followup_time_in_draft")
    // getLong returns 0 for a missing key, so 0 counts as "no time". For example, newDraft(true,
    // null) stores no key, getLong yields 0L, and followupTime stays null.
    if (startTime?.let { it == 0L } == true) {
      startTime = null
    }
    followupTime = startTime?.let { Date(it) }

    messageId = arguments?.getString("message_id", null)
    messageHeaderId = arguments?.getString("message_header_id", null)
    isFollowupEnabled = arguments?.getBoolean("is_followup_enabled_in_message", false)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Must run before the casts, since isDraft picks which interface the context has to implement;
    // a host that lacks it causes a ClassCastException.
    loadArguments()
    if (isDraft) {
      draftListener = context as DraftListener
    } else {
      messageListener = context as MessageListener
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Resets the window to full width after a configuration change.
    val attributes = dialog?.window?.attributes
    attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
    dialog?.window?.attributes = attributes
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, R.style.SimpleDialog)
    // If there is no dispatcher, this returns early and leaves viewModel uninitialized;
    // onCreateView checks for that and returns no view.
    val assistedComponent = injector()!!.dispatcher ?: return
    assistedComponent.injectFollowupReminderDialog(this)
    // The factory hands out the injected instance; ViewModelProvider keeps it in this fragment's
    // store, so later lookups reuse it.
    viewModel = ViewModelProvider(
      this,
      object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
          @Suppress("UNCHECKED_CAST")
          return viewModelProvider.get() as T
        }
      })[FollowupReminderViewModel::class.java]
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    if (!::viewModel.isInitialized) return null
    binding = FollowupReminderBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.viewModel = viewModel
    binding.lifecycleOwner = this

    binding.tomorrow.apply {
      title.setText(R.string.followup_reminder_tomorrow)
      subtitle.setText(viewModel.getTomorrowLabel())
      root.setOnClickListener(::onTomorrowClick)
    }

    binding.twoDays.apply {
      title.setText(R.string.followup_reminder_in_2_days)
      subtitle.setText(viewModel.getTwoDaysLabel())
      root.setOnClickListener(::onTwoDaysClick)
    }

    binding.oneWeek.apply {
      title.setText(R.string.followup_reminder_in_1_week)
      subtitle.setText(viewModel.getOneWeekLabel())
      root.setOnClickListener(::onOneWeekClick)
    }

    binding.save.setOnClickListener(::onSaveClick)
    binding.customTime.root.setOnClickListener(::onCustomTimeClick)

    viewModel.getFollowupReminder().observe(viewLifecycleOwner, ::onFollowupSelected)

    // Draft mode refreshes and then preloads any custom time passed in. A message without a
    // reminder only refreshes. A message with a reminder loads it first, and onCustomTimeSet
    // refreshes once it arrives.
    if (isDraft) {
      viewModel.refresh()
      followupTime?.let { viewModel.setCustomTime(it) }
    } else {
      if (!isFollowupEnabled!!) {
        viewModel.refresh()
      } else {
        viewModel.getCustomTime().observe(viewLifecycleOwner, ::onCustomTimeSet)
        viewModel.loadFollowup(messageId!!, messageHeaderId!!)
      }
    }
  }

  private fun onTomorrowClick(view: View) {
    viewModel.selectTomorrow()
  }

  private fun onTwoDaysClick(view: View) {
    viewModel.selectTwoDays()
  }

  private fun onOneWeekClick(view: View) {
    viewModel.selectOneWeek()
  }

  private fun onSaveClick(view: View) {
    if (isDraft) {
      draftListener.onFollowupCleared()
    } else {
      messageListener.onUpdateFollowupReminder(messageId!!, messageHeaderId!!)
    }
    dismiss()
  }

  private fun onCustomTimeClick(view: View) {
    // The three resources are the picker's header, its confirm label and the message for an
    // invalid selection; this class receives the result as a DateTimePickerListener.
    val dialog = DateTimePickerDialog.newInstance(
      R.string.followup_reminder_custom_time_picker_header,
      R.string.followup_reminder_set,
      R.string.invalid_followup_time_selection
    )
    dialog.show(childFragmentManager, "date_time_picker_dialog")
  }

  private fun onFollowupSelected(followup: FollowupReminder?) {
    if (isDraft) {
      // Draft mode asserts that a followup was emitted; a null value throws here.
      draftListener.onFollowupSet(followup!!)
    } else {
      messageListener.onUpdateFollowupReminder(messageId!!, messageHeaderId!!, followup)
    }
    dismiss()
  }

  private fun onCustomTimeSet(followupTime: Date?) {
    // A null time is treated as a failed load. The observer is only registered in message mode, so
    // messageListener is the assigned listener here.
    if (followupTime == null) {
      dismiss()
      messageListener.onError(Throwable(), R.string.something_went_wrong)
    } else {
      viewModel.setCustomTime(followupTime)
      viewModel.refresh()
    }
  }

  companion object {

    /**
     * followupTime is stored only when non-null, which matches the zero check in loadArguments.
     */
    fun newDraft(
      isDraft: Boolean,
      followupTime: Long?,
    ) = FollowupReminderDialog().apply {
      val args = Bundle().apply {
        putBoolean("is_draft", isDraft)
        followupTime?.let { putLong("followup_time_in_draft", it) }
        putString("source", "followup_reminder_in_composer")
      }
      arguments = args
    }

    /**
     * isFollowupEnabled decides whether onViewCreated loads the existing reminder or only
     * refreshes.
     */
    fun newMessage(
      isDraft: Boolean,
      messageId: String,
      messageHeaderId: String,
      isFollowupEnabled: Boolean,
    ) = FollowupReminderDialog().apply {
      val args = Bundle().apply {
        putBoolean("is_draft", isDraft)
        putString("message_id", messageId)
        putString("message_header_id", messageHeaderId)
        putBoolean("is_followup_enabled_in_message", isFollowupEnabled)
        putString("source", "followup_reminder_in_email")
      }
      arguments = args
    }
  }

}
