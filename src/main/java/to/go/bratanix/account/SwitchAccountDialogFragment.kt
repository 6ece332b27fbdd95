/*
 * Shows a dialog that lists the user's accounts and sites and lets the user switch to one, add
 * another, manage accounts or refresh, then opens home in a source that fits the choice. onCreate
 * builds the view model and observes its account list, appending fixed action rows after the
 * entries before handing them to the adapter. The view is created only when onCreate got a view
 * model; it wires up the list and observes refreshing and error events for as long as it exists.
 * Selections go through showSourceDialog, which keeps the source the dialog was opened from
 * whenever that source applies.
 */
package to.go.bratanix.account

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import email.titan.app.R
import javax.inject.Inject
import javax.inject.Provider
import to.go.bratanix.BaseLoggedInDialogFragment
import to.go.bratanix.account.AccountSource as Source
import to.go.bratanix.addGmailAccount.AddGmailAccountFragment
import to.go.bratanix.addGmailAccount.AddGmailAccountSelectionFragment
import to.go.bratanix.login.LoginActivity
import unnamed.Account
import unnamed.AppBuildConfig
import unnamed.LoadingDialogBinding as DialogContainerBinding
import unnamed.DimensionUtils
import unnamed.OnAccountClickListener
import unnamed.OnSiteClickListener
import unnamed.AnnotationTag
import unnamed.SwitchAccountDialogFragmentBinding as SwitchAccountBinding
import unnamed.TrackedItem
import unnamed.applyStyleMap
import unnamed.injector
import unnamed.observeEvent
import unnamed.openHomeWithSource

class SwitchAccountDialogFragment : BaseLoggedInDialogFragment() {

    companion object {
        /**
         * The source is stored under the "source" key as its string form and read back by the lazy
         * source property.
         */
        fun newInstance(source: Source): SwitchAccountDialogFragment {
            val dialogFragment = SwitchAccountDialogFragment()
            dialogFragment.arguments = Bundle().apply {
                putString("source", source.toString())
            }
            return dialogFragment
        }
    }

    @Inject
    lateinit var switchAccountDialogViewModelProvider: Provider<SwitchAccountDialogViewModel>

    @Inject
    lateinit var email: String

    private lateinit var viewModel: SwitchAccountDialogViewModel
    private lateinit var binding: SwitchAccountBinding
    /**
     * When there are no arguments, fromName receives an empty string.
     */
    private val source: Source by lazy { Source.fromName(arguments?.getString("source") ?: "") }
    /**
     * Not cancelable, so it closes only when the refreshing observer or onDestroyView dismisses
     * it.
     */
    private val loadingDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setView(DialogContainerBinding.inflate(layoutInflater).root)
            .create()
    }

    private val accountListener = object : OnAccountClickListener {
        override fun onEvent(account: Account) {
            viewModel.onAccountSelected(account)
            // Switching an account can land in Mail or Calendar, but not NeoSite.
            showSourceDialog(Source.Mail, Source.Calendar)
        }
    }

    private val siteListener = object : OnSiteClickListener {
        override fun onSiteClick(site: TrackedItem) {
            viewModel.onSiteSelected(site)
            showSourceDialog(Source.NeoSite)
        }
    }

    /**
     * Created before viewModel is assigned. This works because the listeners touch viewModel only
     * when an item is clicked.
     */
    private val adapter = SwitchAccountAdapter(
        accountListener,
        siteListener
    ) { startAddAccount() }

    @VisibleForTesting
    fun createViewModel(): SwitchAccountDialogViewModel {
        return ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return switchAccountDialogViewModelProvider.get() as T
                }
            }
        )[SwitchAccountDialogViewModel::class.java]
    }

    @VisibleForTesting
    fun createAddAccountItem() =
        AccountListItem.Action(
            R.drawable.ic_add,
            SpannableString(getString(R.string.add_another_account, AppBuildConfig.getProduct().appName)),
            {
                startActivity(
                    LoginActivity.createIntent(requireActivity(), LoginActivity.Mode.ADD_ACCOUNT.value)
                )
                // The dialog stays open, and onRetry is called right after the login screen is
                // launched.
                viewModel.onRetry()
            }
        )

    @VisibleForTesting
    fun createManageAccountsItem() =
        AccountListItem.Action(
            R.drawable.ic_manage_accounts,
            SpannableString(getString(R.string.manage_accounts_on_device)),
            {
                startActivity(
                    ManageAccountsActivity.createIntent(requireActivity(), source)
                )
                dismiss()
            }
        )

    @VisibleForTesting
    fun createNotSeeingItem(): AccountListItem.Action {
        val color = requireContext().getColor(R.color.text_color_blue)
        // Read with getText, not getString, so the annotation spans that applyStyleMap matches are
        // kept.
        val text = getText(R.string.not_seeing_a_site) as SpannedString
        // Colors the "click" tagged part of the text.
        val spannable = SpannableStringBuilder(text).applyStyleMap(
            mapOf(AnnotationTag.of("click") to listOf(ForegroundColorSpan(color)))
        )
        return AccountListItem.Action(
            R.drawable.ic_refresh,
            spannable,
            { viewModel.onRefresh() }
        )
    }

    fun startAddAccount() {
        // The dialog is dismissed before the transaction, so the new fragment is added through
        // this dialog's parent manager.
        dismiss()
        // For example, an accountCount of 2 opens the selection screen, while 0 or 1 goes straight
        // to adding an account with the injected email passed as both arguments.
        if (viewModel.accountCount > 1) {
            parentFragmentManager
                .beginTransaction()
                .add(
                    R.id.fragment_container,
                    AddGmailAccountSelectionFragment.newInstance()
                )
                .addToBackStack("gmail-account-selection")
                .commit()
        } else {
            parentFragmentManager
                .beginTransaction()
                .add(
                    R.id.fragment_container,
                    AddGmailAccountFragment.newInstance(
                        AddGmailAccountFragment.AddGmailUiType.AddAccount,
                        email,
                        email
                    )
                )
                .addToBackStack(null)
                .commit()
        }
    }

    @VisibleForTesting
    fun showSourceDialog(vararg applicableSources: Source) {
        val activity = requireActivity()
        // Example: an account click passes Mail and Calendar. Opened from Calendar, home opens in
        // Calendar; opened from NeoSite, it opens in Mail, the first applicable source.
        if (applicableSources.contains(source)) {
            activity.openHomeWithSource(source)
        } else {
            // With no arguments, as the refreshResult observer calls it, getOrNull(0) is null and
            // home opens in Mail.
            activity.openHomeWithSource(applicableSources.getOrNull(0) ?: Source.Mail)
        }
    }

    private fun showLoggedOutToast(site: String) {
        Toast.makeText(
            requireContext(),
            getString(R.string.logged_out_no_active_sites, site),
            Toast.LENGTH_LONG
        )
            .show()
    }

    private fun setupRecyclerView() {
        binding.accountList.layoutManager = LinearLayoutManager(requireActivity())
        binding.accountList.adapter = adapter
    }

    private fun observeViewModel() {
        viewModel.refreshing.observe(viewLifecycleOwner) {
            // A null value means no refresh state yet, so the loading dialog is left as it is.
            if (it == null) return@observe
            if (it) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }

        viewModel.errors.observeEvent(viewLifecycleOwner, ::showLoggedOutToast)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.SimpleDialog)
        // If network is null or the call yields null, onCreate returns before viewModel is
        // assigned, so no observers are registered and onCreateView returns no view.
        injector()!!.network?.openSwitchAccountDialog(this) ?: return
        viewModel = createViewModel()
        // Observed with the fragment as owner rather than the view, so the adapter keeps receiving
        // lists across view recreation.
        viewModel.accountList.observe(this) {
            // Order: the account entries, a divider, add account, manage accounts, then the
            // optional refresh row and Gmail rows.
            val items = mutableListOf<AccountListItem>()
            items.addAll(it)
            items.add(AccountListItem.Divider)
            items.add(createAddAccountItem())
            items.add(createManageAccountsItem())
            if (viewModel.hasAccounts) {
                items.add(createNotSeeingItem())
            }
            if (viewModel.showMailAndAccounts) {
                // Both Gmail rows are added when both flags are true, the true variant first.
                items.add(AccountListItem.AddGmailAccount(true))
            }
            if (viewModel.showCustomerOnly) {
                items.add(AccountListItem.AddGmailAccount(false))
            }
            adapter.submitList(items)
        }
        viewModel.refreshResult.observe(this) {
            if (it) {
                showSourceDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::viewModel.isInitialized) {
            // onCreate returns early without a view model when injection is unavailable.
            return null
        }
        binding = SwitchAccountBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setGravity(Gravity.TOP)
        dialog?.window?.let {
            // Reassigning attributes is what applies the changed y offset. This runs on every
            // resume, placing the dialog 32 dp below the top.
            val walpm = (it.attributes).apply {
                y = DimensionUtils.dpToPx(requireActivity(), 32)
            }
            it.attributes = walpm
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onViewCreated runs only when onCreateView returned a view, so binding is set by this
        // point. Observers tied to viewLifecycleOwner stop when the view is destroyed.
        setupRecyclerView()
        observeViewModel()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // The refreshing observer stops with the view; a new view shows the dialog again if needed.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        super.onDestroyView()
    }
}
