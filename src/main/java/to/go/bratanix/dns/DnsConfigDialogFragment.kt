/*
 * Shows a Compose dialog for the DNS banner code stored in the fragment arguments, offering setup
 * options or help options depending on whether the view model reports partner eligibility.
 * onCreate injects dependencies and builds the view model through a factory backed by the injected
 * provider. onCreateView logs and reports the banner, resolves its title and description, and
 * renders DnsConfigScreen. onViewCreated then watches the view model's dismiss event to notify the
 * listener that onAttach found, looking first at the parent fragment and then at the hosting
 * context.
 */
package to.go.bratanix.dns

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.AdminPanelActivity
import to.go.bratanix.BaseLoggedInDialogFragment
import unnamed.AppBuildConfig
import unnamed.AppTheme
import unnamed.BannerCode
import unnamed.ConfigOption
import unnamed.DnsBannerDetailsHelper
import unnamed.DnsBannerViewModel
import unnamed.DnsConfigScreen
import unnamed.LoadingDialogBinding
import unnamed.Navigator
import unnamed.ScreenType
import unnamed.addToDialogFragment
import unnamed.injector
import javax.inject.Provider
import io.reactivex.Single

class DnsConfigDialogFragment : BaseLoggedInDialogFragment() {

    /**
     * Lazy, so the arguments are read on first use (onCreateView or the option builders) rather
     * than at construction, when none are set yet; the key matches the one written by newInstance.
     */
    private val bannerCode by lazy {
        BannerCode.from(requireArguments().getString("banner_code"))
    }

    /**
     * Stays uninitialized when onCreate returns early, which onCreateView checks with
     * isInitialized.
     */
    private lateinit var model: DnsBannerViewModel

    @Inject
    lateinit var dnsConfigDialogViewModelProvider: Provider<DnsBannerViewModel>

    @Inject
    lateinit var dnsBannerDetailsHelper: DnsBannerDetailsHelper

    interface DnsConfigDialogListener {
        fun onBannerCodeSelected(bannerCode: BannerCode)
    }

    private fun buildSetupOptions(): MutableList<ConfigOption> {
        // populate config options for Setup Config screen
        val configOptions = mutableListOf(
                // User wants to configure email themselves
                ConfigOption(R.string.setup_myself, {
                    // log banner shown and go to control panel
                    model.logBannerShown()
                    // The emitted value is ignored here because the side effects in
                    // showLoadingAndFetch already navigate; the dialog closes on success and on
                    // error alike.
                    showLoadingAndFetch()
                            .subscribe({
                                dismiss()
                            }, {
                                dismiss()
                            })
                            .addToDialogFragment(this)
                })
        )

        // Only offered when the banner code supports Entri setup
        if (bannerCode.entriSetupSupported) {
            // Added right after the "set up myself" option, so it appears second in the list.
            configOptions.add(
                    // User needs help with setting up an email service provider
                    ConfigOption(R.string.need_help_to_setup_email, {
                        // open the setup page, then log banner shown
                        Navigator.openUrl(this, AppBuildConfig.emailSetupUrl)
                        model.logBannerShown()
                        dismiss()
                    })
            )
        }

        // Rest of options
        configOptions.add(
                ConfigOption(R.string.check_again, { model.refreshDnsBanner() }, model.bannerVisible)
        )
        configOptions.add(ConfigOption(R.string.cancel, { dismiss() }))

        return configOptions

    }

    private fun buildHelpOptions(): List<ConfigOption> {
        return listOf(
                ConfigOption(R.string.learn_more, {
                    // The domain is opened only while an activity is attached; otherwise the tap
                    // does nothing and the dialog stays open.
                    val bannerUrl = model.bannerDomain
                    activity?.let {
                        //log banner shown and launch web nav to DNS instructions
                        model.logBannerShown()
                        Navigator.openUrl(this, bannerUrl)
                        dismiss()
                    }
                }),
                ConfigOption(R.string.check_again, { model.refreshDnsBanner() }, model.bannerVisible),
                ConfigOption(R.string.cancel, { dismiss() })
        )
    }

    /**
     * The loading dialog is shown as soon as this is called, not on subscription, and it cannot be
     * cancelled. doFinally closes it after success, error or disposal. On error the admin panel
     * opens for the DNS_BANNER screen instead of the fetched URL.
     */
    private fun showLoadingAndFetch(): Single<String> {
        val loadingDialog = AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setView(LoadingDialogBinding.inflate(layoutInflater).root)
                .create()
        loadingDialog.show()
        val controlPanelFetchSingle = dnsBannerDetailsHelper.fetchControlPanelToken()
                .toSingle()
                .doOnSuccess {
                    // On success, open the fetched url
                    Navigator.openUrl(requireActivity(), it)
                }
                .doOnError {
                    // On failure, go to admin panel
                    val adminPanelIntent = AdminPanelActivity.createIntent(requireContext(), ScreenType.DNS_BANNER, "dns_banner_android")
                    startActivity(adminPanelIntent)
                }
                .doFinally { loadingDialog.dismiss() }

        return controlPanelFetchSingle
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Prefers the parent fragment and then the hosting context; listener is null when neither
        // implements the interface.
        listener = parentFragment as? DnsConfigDialogListener ?: context as? DnsConfigDialogListener
    }

    private var listener: DnsConfigDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the dispatcher is null, injection and view model setup are skipped, which leaves
        // model uninitialized. The !! throws if injector() returns null.
        injector()!!.dispatcher?.injectDnsConfigDialogFragment(this) ?: return

        // The factory runs only when no stored instance exists, so the model survives
        // configuration changes. The unchecked cast holds only because this provider is asked only
        // for DnsBannerViewModel.
        model = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return dnsConfigDialogViewModelProvider.get() as T
            }
        }).get<DnsBannerViewModel>(DnsBannerViewModel::class.java)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection was skipped in onCreate, nothing to show
        if (!this::model.isInitialized) return null

        // Runs each time the view is created, including recreation, so both calls can happen more
        // than once for one dialog.
        model.logBannerDismissed()
        model.reportBannerCode(bannerCode)

        val (title, description) = dnsBannerDetailsHelper.bannerLabelsOf(bannerCode)

        return ComposeView(requireContext()).apply {
                setContent {
                    AppTheme("DNSConfigDialog") {
                        // The option list is chosen when the content is composed, based on
                        // isPartnerEligible at that moment.
                        DnsConfigScreen(title, description, onDismiss = {
                            dismiss()
                        }, if (model.isPartnerEligible) buildSetupOptions() else buildHelpOptions())
                    }
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so events stop arriving once the view is destroyed. This is
        // never reached when onCreateView returns null, because no view exists then.
        model.dismissEvent.observe(viewLifecycleOwner, {
            // Notify the listener and close the dialog
            listener?.onBannerCodeSelected(bannerCode)
            dismiss()
        })

    }

    companion object {

        /**
         * Only the code's value string is stored; bannerCode rebuilds it with BannerCode.from.
         */
        fun newInstance(bannerCode: BannerCode) = DnsConfigDialogFragment().apply {
            arguments = bundleOf("banner_code" to bannerCode.value)
        }
    }
}
