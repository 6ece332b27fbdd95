/*
 * Paid-feature dialog for scheduled send that offers tomorrow, Monday morning, or a custom date
 * and time. Each choice is handed to ScheduleSendViewModel. The dialog observes the view model's
 * scheduleData, passes each emitted value to the host's ScheduleMessageListener, and then
 * dismisses itself. The host context must implement that listener, and the custom date arrives
 * back through this dialog's DateTimePickerListener callback.
 */
package to.go.bratanix.composer

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import email.titan.app.R
import java.util.Date
import to.go.bratanix.PaidFeatureDialogFragment
import to.go.bratanix.reminder.DateTimePickerDialog
import unnamed.FeatureType
import unnamed.ScheduleMessageData
import unnamed.ScheduleSendDialogBinding
import unnamed.ScheduleSendViewModel
import unnamed.injector

class ScheduleSendDialog : PaidFeatureDialogFragment(),
        DateTimePickerDialog.DateTimePickerListener {

    override fun getFeature(): FeatureType = FeatureType.SCHEDULE_SEND

    private lateinit var scheduleMessageListener: ScheduleMessageListener
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement
        // ScheduleMessageListener.
        scheduleMessageListener = context as ScheduleMessageListener
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Resets the window to full width after a configuration change; if the dialog or its
        // window is null, nothing changes.
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.SimpleDialog)
        // injector() returning null throws here, while a null dispatcher silently skips injection.
        injector()!!.dispatcher?.injectScheduleSendDialog(this)
    }

    private lateinit var binding: ScheduleSendDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.schedule_send_dialog,
            container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        // Lets binding expressions follow observable data in the view model.
        binding.lifecycleOwner = this
        with(binding.tomorrowOption) {
            label.setText(R.string.tomorrow)
            subtitle.setText(viewModel.tomorrowSubtitle)
            // The click handlers ignore their View argument and only exist to match the listener
            // signature.
            root.setOnClickListener(::onTomorrowClicked)
        }
        with(binding.mondayMorningOption) {
            label.setText(R.string.monday_morning)
            subtitle.setText(viewModel.mondayMorningSubtitle)
            root.setOnClickListener(::onMondayMorningClicked)
        }
        binding.customDateOption.root.setOnClickListener(::onCustomDateClicked)
        // Every emitted schedule both notifies the host and closes the dialog, so the first value
        // the view model publishes ends the interaction.
        viewModel.scheduleData.observe(viewLifecycleOwner, ::onScheduledTimeChanged)
    }

    private fun onTomorrowClicked(view: View) {
        viewModel.selectTomorrow()
    }

    private fun onMondayMorningClicked(view: View) {
        viewModel.selectMondayMorning()
    }

    private fun onCustomDateClicked(view: View) {
        // The picker is shown in this fragment's child manager, and the chosen date comes back
        // through onDateTimeSelected.
        DateTimePickerDialog
            .newInstance(
                R.string.schedule_send,
                R.string.schedule,
                R.string.invalid_time_selection
            )
            .show(childFragmentManager, "date_time_picker_dialog")
    }

    /**
     * Scoped to this fragment, so the selection state survives configuration changes. It is
     * created lazily on first access in onViewCreated.
     */
    private val viewModel by viewModels<ScheduleSendViewModel>()

    private fun onScheduledTimeChanged(data: ScheduleMessageData) {
        scheduleMessageListener.onScheduleSelected(data)
        dismiss()
    }

    override fun onDateTimeSelected(date: Date) {
        // Custom dates take the same path as preset options: the view model publishes
        // scheduleData, which triggers onScheduledTimeChanged.
        viewModel.selectCustomDate(date)
    }

    companion object {
        fun newInstance(): ScheduleSendDialog {
            return ScheduleSendDialog().apply {
                arguments = Bundle().apply {
                    // Records the composer as the entry point under the "source" key of the
                    // fragment arguments.
                    putString("source", "scheduled_send_in_composer")
                }
            }
        }
    }

    /**
     * Implemented by the hosting context, which is cast to this type in onAttach.
     */
    interface ScheduleMessageListener {
        fun onScheduleSelected(data: ScheduleMessageData)
    }
}
