/*
 * Hosts a Compose screen where the user picks a booking page or service link to hand back to the
 * hosting activity. On attach it keeps the activity as the click handler. On create it injects
 * itself, builds the view model from the injected provider and watches its booking state to decide
 * whether to call showPaywall. Each click callback passes the link to the activity, records a
 * tracking event and goes back. Injection in onCreate must finish before onCreateView reads
 * viewModel.
 */
package to.go.bratanix.appointmentBooking

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.PaidFeatureFragment
import to.go.bratanix.upgradePlan.UpgradePlanActivity
import unnamed.FeatureType
import javax.inject.Provider
import unnamed.AppTheme
import unnamed.injector

class AbComposerHookFragment : PaidFeatureFragment() {

    private lateinit var itemClickHandler: ItemClickHandler
    private lateinit var viewModel: AbComposerViewModel

    @Inject
    lateinit var viewModelProvider: Provider<AbComposerViewModel>

    override fun getFeature(): FeatureType {
        return FeatureType.APPOINTMENT_BOOKING
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host context must implement ItemClickHandler, or this cast throws
        // ClassCastException.
        itemClickHandler = context as ItemClickHandler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an injector component the fragment is left unset up.
        injector()!!.dispatcher?.injectAbComposerHookFragment(this) ?: return

        // The factory ignores modelClass and returns the provider's instance. ViewModelProvider
        // keeps the created model, so the provider is only asked when no model is stored yet.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return viewModelProvider.get() as T
            }
        })[AbComposerViewModel::class.java]
        // Observing with the fragment as owner ties the observer to its lifecycle. The paywall
        // appears only when there is no booking page and the feature is enabled.
        viewModel.getState().observe(this) { state ->
            if (state == AbComposerViewModel.BookingState.NoBookingPage && viewModel.isAppointmentBookingEnabled()) {
                showPaywall()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme("AbComposerScreen") {
                    AbComposerScreen(
                        ::backPress,
                        viewModel,
                        viewModel.bookingLinkHost,
                        { viewModel.loadBookingPage() },
                        { viewModel.stopLoading() },
                        ::onBookingPageItemClick,
                        ::onServiceItemClick,
                        ::onClickBetaExpiringNudge
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        requireView().requestFocus()
    }

    private fun backPress() {
        // Going through the activity's back dispatcher runs any registered back callbacks, so this
        // screen closes as it would on a system back.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onBookingPageItemClick(itemLink: String) {
        itemClickHandler.onItemClick(itemLink)
        viewModel.trackBookingLinkClick("booking_page_link")
        backPress()
    }

    private fun onClickBetaExpiringNudge() {
        viewModel.trackExistingDomainHookExit()
        // The feature text is the appointment_booking string formatted with the product's app
        // name.
        startActivity(
            UpgradePlanActivity.createIntentWithFeatureText(
                requireContext(),
                "AB_existing_domain_composer_hook",
                getString(R.string.appointment_booking, viewModel.product.appName)
            )
        )
    }

    /**
     * When requiresServiceSelection is false, the link is not passed on and the screen stays open;
     * only a cancel event is tracked.
     */
    private fun onServiceItemClick(itemLink: String, requiresServiceSelection: Boolean) {
        if (requiresServiceSelection) {
            itemClickHandler.onItemClick(itemLink)
            viewModel.trackBookingLinkClick("service_link")
            backPress()
        } else {
            viewModel.trackServiceSelectionCanceled()
        }
    }

    interface ItemClickHandler {
        fun onItemClick(bookingUrl: String)
    }

    companion object {
        fun newInstance(): AbComposerHookFragment {
            val args = Bundle().apply {
                // The source argument is set to the fixed value AB_composer_hook; this class does
                // not read it itself.
                putString("source", "AB_composer_hook")
            }
            return AbComposerHookFragment().apply { arguments = args }
        }
    }
}
