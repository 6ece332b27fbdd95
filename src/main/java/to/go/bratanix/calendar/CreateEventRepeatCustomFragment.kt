/*
 * Edits a custom recurrence rule for an event being created. The spinner and the three
 * end-condition radios write the user's choices straight into the shared view model's
 * recurrenceFormState as they change. Close and clear requests go to the host activity through
 * CustomRepeatEventHandler. The view model comes from an activity-scoped ViewModelProvider, so
 * other screens of that activity asking for CreateEventViewModel get the same instance. Calls
 * follow lifecycle order: onAttach takes the handler, onCreate injects and resolves the view
 * model, onCreateView inflates and wires the toolbar and spinner, and onViewCreated wires the
 * radios.
 */
package to.go.bratanix.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.BaseLoggedInFragment
import androidx.databinding.DataBindingUtil
import unnamed.CreateEventRepeatCustomFragmentBase
import unnamed.injector
import javax.inject.Provider
import unnamed.RecurrenceEndType
import unnamed.RecurrenceFormatter
import androidx.lifecycle.ViewModel

class CreateEventRepeatCustomFragment :
    BaseLoggedInFragment(),
    AdapterView.OnItemSelectedListener {

    /**
     * Assigned in onCreateView; setupRepeatSpinner and onViewCreated rely on it being set first.
     */
    private lateinit var binding: CreateEventRepeatCustomFragmentBase
    private lateinit var viewModel: CreateEventViewModel
    private lateinit var customRepeatEventHandler: CustomRepeatEventHandler

    @Inject
    internal lateinit var viewModelProvider: Provider<CreateEventViewModel>

    /**
     * Implemented by the host activity, which decides what closing or clearing this screen means.
     */
    interface CustomRepeatEventHandler {
        fun onClose()

        fun onClear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement CustomRepeatEventHandler, otherwise this cast throws
        // ClassCastException at attach time.
        customRepeatEventHandler = context as CustomRepeatEventHandler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a component nothing is injected and the view model stays unset
        injector()!!.dispatcher
            ?.injectCreateEventRepeatCustomFragment(this) ?: return
        // The factory is consulted only when the activity's store holds no CreateEventViewModel
        // yet; later lookups return the existing instance, so form state carries across these
        // screens.
        viewModel = ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {

                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return viewModelProvider.get() as T
                }

            }
        )[CreateEventViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning no view when injection was skipped means onViewCreated is not called, so its
        // uses of binding do not run uninitialised.
        if (!::viewModel.isInitialized) return null
        binding = (DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.create_event_repeat_custom_fragment,
            null,
            false
        ) as CreateEventRepeatCustomFragmentBase).also {
            it.setViewModel(viewModel)
            it.setLifecycleOwner(this)
            with(it.fragmentToolbar) {
                setTitle(R.string.custom_toolbar_title)
                inflateMenu(R.menu.add_event_custom_repeat_menu)
                // Every menu item reports its click as handled, including items other than done.
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        // Done commits the form, then relabels the repeat choice with text
                        // formatted from the built rule's string, and only then hands control back
                        // to the host.
                        R.id.doneButton -> {
                            viewModel.saveRecurrenceForm()
                            viewModel.repeatHelper.setCustomRepeatVisible(true)
                            viewModel.repeatHelper.setRepeatOption(
                                true,
                                false,
                                false,
                                RecurrenceFormatter.toRecurrenceText(requireContext(), viewModel.buildRecurrenceRule().toString())
                            )
                            customRepeatEventHandler.onClose()
                            true
                        }
                        else -> true
                    }
                }
                // The navigation icon only asks the host to close; saveRecurrenceForm is not
                // called on this path.
                setNavigationOnClickListener { customRepeatEventHandler.onClose() }
            }
        }
        setupRepeatSpinner()
        return binding.root
    }

    private fun setupRepeatSpinner() {
        ArrayAdapter.createFromResource(
            requireActivity(),
            R.array.repeatType,
            R.layout.simple_spinner_item
        ).also {
            it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.repeatSpinner.adapter = it
            binding.repeatSpinner.onItemSelectedListener = this
            binding.repeatSpinner.setSelection(viewModel.canEditReminders())
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        // With a null parent the safe call yields null and toString gives the text "null", which
        // is then stored as the repeat type.
        viewModel.recurrenceFormState.repeatType = parent?.getItemAtPosition(pos).toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        // The radios act as a group by hand: checking one records its end type and unchecks the
        // other two. Those unchecks re-enter the sibling listeners with isChecked false, which do
        // nothing, so there is no loop.
        binding.neverRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.recurrenceFormState.customEndState = RecurrenceEndType.NEVER
                binding.afterDateRadio.isChecked = false
                binding.afterOccurrencesRadio.isChecked = false
            }
        }
        binding.afterDateRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.recurrenceFormState.customEndState = RecurrenceEndType.AFTER_DATE
                binding.neverRadio.isChecked = false
                binding.afterOccurrencesRadio.isChecked = false
            }
        }
        binding.afterOccurrencesRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.recurrenceFormState.customEndState = RecurrenceEndType.AFTER_OCCURRENCES
                binding.neverRadio.isChecked = false
                binding.afterDateRadio.isChecked = false
            }
        }
    }

    private fun setupClickListeners() {
        binding.clearButton.setOnClickListener {
            customRepeatEventHandler.onClear()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
