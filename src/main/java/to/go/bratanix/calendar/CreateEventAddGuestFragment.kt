/*
 * Hosts a guest-picking screen that shares the activity-scoped CreateEventViewModel with the rest
 * of the event-creation flow. After injection, onCreate obtains the view model and onCreateView
 * binds it to the layout. The toolbar decides how the picked contacts leave the screen: the action
 * button commits them through setGuests, and the close icon resets selectedGuests to guests and
 * flags the selection as discarded. Leaving the screen any other way lets onStop keep the field's
 * contacts as the selected guests. The host activity supplies keyboard hiding and closing through
 * AddGuestFragmentController.
 */
package to.go.bratanix.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import javax.inject.Provider
import to.go.bratanix.BaseLoggedInFragment
import unnamed.CalendarBindingBase
import unnamed.injector

class CreateEventAddGuestFragment : BaseLoggedInFragment() {

    @Inject
    lateinit var viewModelProvider: Provider<CreateEventViewModel>

    private lateinit var binding: CalendarBindingBase
    private lateinit var viewModel: CreateEventViewModel
    private lateinit var addGuestFragmentController: AddGuestFragmentController
    /**
     * Set only by the close icon, so that the onStop which follows close() leaves the reset
     * selection untouched; onResume clears it again.
     */
    private var discardSelection = false

    interface AddGuestFragmentController{
        fun hideKeyboard()
        fun close()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement AddGuestFragmentController, otherwise this cast
        // throws ClassCastException on attach.
        addGuestFragmentController = context as AddGuestFragmentController
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no dispatcher is available, onCreate returns before viewModel is set, and
        // onCreateView then returns no view.
        injector()!!.dispatcher
            ?.injectCreateEventAddGuestFragment(this@CreateEventAddGuestFragment) ?: return
        // Scoped to the activity, so everything using the activity's ViewModelProvider gets the
        // same instance; the factory only runs when none exists yet.
        viewModel = ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return viewModelProvider.get() as T
                }
            }
        )[CreateEventViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if(::viewModel.isInitialized) {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.create_event_add_guest_fragment, null, false
            )
            binding.setViewModel(viewModel)
            binding.setLifecycleOwner(this)
            setupToolbar()
            return binding.root
        }
        return null
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            title = getString(R.string.guest_toolbar_title)
            setNavigationIcon(R.drawable.close_title)
            inflateMenu(R.menu.add_event_activity_action_menu)
            setOnMenuItemClickListener {menuItem ->
                if (menuItem.itemId == R.id.actionButton) {
                    // orEmpty turns a null contacts list into an empty one, so setGuests never
                    // receives null.
                    viewModel.setGuests(binding.addGuest.contacts.orEmpty())
                    addGuestFragmentController.hideKeyboard()
                    addGuestFragmentController.close()
                }
                // Every menu item click is reported as handled, including ids other than
                // actionButton.
                true
            }
            setNavigationOnClickListener {
                addGuestFragmentController.hideKeyboard()
                viewModel.selectedGuests.value = viewModel.guests.value
                // Must be set before close(), which may stop the fragment and run onStop.
                discardSelection = true
                addGuestFragmentController.close()
            }
        }
    }

    private fun showKeyboard() {
        val imm = requireActivity().getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.showSoftInput(binding.addGuest, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onResume() {
        super.onResume()
        // Re-arms saving in onStop each time the screen comes back.
        discardSelection = false
        if (!::binding.isInitialized) return
        binding.addGuest.requestFocus()
        // Deferred through the view's message queue so the keyboard is requested after the focus
        // request above has been handled.
        binding.addGuest.post {
            showKeyboard()
        }
    }

    override fun onStop() {
        // Whatever the field holds when the fragment stops becomes the selected guests, unless the
        // selection was just discarded.
        if (::binding.isInitialized && !discardSelection) {
            viewModel.setSelectedGuests(binding.addGuest.contacts.orEmpty())
        }
        super.onStop()
    }
}
