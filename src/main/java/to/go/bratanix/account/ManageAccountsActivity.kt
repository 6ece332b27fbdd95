/*
 * Lists the user's accounts and lets them remove an account, unlink a Gmail account or sign out a
 * customer, each after a confirmation dialog. onCreate inflates the binding, injects the view
 * model provider, then builds the view model, the recycler view and the observers in that order.
 * Taps in AccountsAdapter go to the view model's setters. The LiveData the view model exposes
 * comes back to observeViewModel, which opens the matching dialog, shows or hides a blocking
 * progress dialog and shows snackbars. The launching source is read from the intent so that back
 * navigation can return home with it.
 */
package to.go.bratanix.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import email.titan.app.R
import javax.inject.Inject
import javax.inject.Provider
import to.go.bratanix.BaseActivity
import unnamed.AccountsAdapter
import unnamed.ActivityManageAccountsBinding
import unnamed.AppBuildConfig
import unnamed.Account
import unnamed.ManageAccountsActivityViewModel
import unnamed.injector
import unnamed.observeEvent
import unnamed.openHomeWithSource

class ManageAccountsActivity : BaseActivity() {
    companion object {
        private const val SOURCE_ARGS = "source"

        /**
         * The source travels as its string form and is read back through
         * AccountSource.fromName in sourceArgs.
         */
        fun createIntent(context: Context, source: AccountSource) =
                Intent(context, ManageAccountsActivity::class.java)
                        .putExtra(SOURCE_ARGS, source.toString())

        /**
         * Snackbars anchor to the recycler view, so binding must already be set when an error
         * event arrives.
         */
        private fun showSnackbar(activity: ManageAccountsActivity, @StringRes resourceId: Int) {
            Snackbar.make(activity.binding.recyclerView, resourceId, BaseTransientBottomBar.LENGTH_SHORT).show()
        }

        /**
         * A null selection is ignored. Confirming hands the account to removeAccount, and
         * cancelling clears the selection through the view model.
         */
        private fun showRemoveDialog(activity: ManageAccountsActivity, y: Account?) {
            if (y == null) return

            AlertDialog.Builder(activity, R.style.AlertDialogTheme_Remove)
                    .setTitle(activity.getString(R.string.remove_email, y.email))
                    .setMessage(activity.getString(R.string.remove_email_description, AppBuildConfig.getProduct().appName))
                    .setNegativeButton(R.string.cancel) { _, _ ->
                        activity.model.clearSelectedAccount()
                    }
                    .setPositiveButton(R.string.remove) { _, _ ->
                        activity.model.removeAccount(y)
                    }
                    .show()
        }

        /**
         * Null is ignored. Only the positive button calls removeGmailAccount; the cancel button
         * has no listener.
         */
        private fun showUnlinkDialog(activity: ManageAccountsActivity, y: Account?) {
            if (y == null) return

            AlertDialog.Builder(activity, R.style.AlertDialogTheme_Remove)
                    .setTitle(activity.getString(R.string.unlink_gmail_account_title))
                    .setMessage(activity.getString(R.string.unlink_gmail_account_subtitle, y.email))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.unlink_button_cta) { _, _ ->
                        activity.model.removeGmailAccount(y)
                    }
                    .show()
        }

        /**
         * Null is ignored. True shows a non-cancelable dialog with the removing layout and keeps
         * it in removingDialog, and false dismisses whatever that field holds.
         */
        private fun toggleRemovingDialog(activity: ManageAccountsActivity, isLoading: Boolean?) {
            if (isLoading == null) return

            if (!isLoading) {
                activity.removingDialog?.dismiss()
            } else {
                activity.removingDialog = AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setView(R.layout.removing_account_dialog)
                        .show()
            }
        }

        /**
         * An empty string shows nothing; otherwise the string is formatted into the unlink success
         * message.
         */
        private fun showUnlinkSuccess(activity: ManageAccountsActivity, unlinkedAccount: String) {
            if (unlinkedAccount.isNotEmpty()) {
                val successMessage = activity.getString(R.string.gmail_unlink_successful, unlinkedAccount)
                Snackbar.make(activity.binding.recyclerView, successMessage, BaseTransientBottomBar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Filled by injector().repository.inject in onCreate, which must run before setupViewModel
     * reads it.
     */
    @Inject
    lateinit var manageAccountsActivityViewModelProvider: Provider<ManageAccountsActivityViewModel>

    private lateinit var model: ManageAccountsActivityViewModel
    private lateinit var binding: ActivityManageAccountsBinding
    private var removingDialog: AlertDialog? = null

    /**
     * The intent is read on first use, and a missing extra falls back to an empty string before
     * AccountSource.fromName.
     */
    private val sourceArgs: AccountSource by lazy {
        AccountSource.fromName(intent.getStringExtra(SOURCE_ARGS) ?: "")
    }

    /**
     * The adapter binds to model's methods, so it must not be touched before setupViewModel has
     * assigned model. onCreate calls setupRecyclerView after setupViewModel, which keeps this
     * order.
     */
    private val adapter: AccountsAdapter by lazy {
        AccountsAdapter(model::setSelectedAccount, model::setPendingAccount, model::setSelectedCustomer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManageAccountsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        injector().repository.inject(this)
        setupToolbar()
        setupViewModel()
        setupRecyclerView()
        observeViewModel()
        addBackPressCallback {
            // After a session change, go home with the original source instead of the default back handling
            if (model.hasSessionChanged()) {
                openHomeWithSource(sourceArgs)
                false
            } else {
                true
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setTitle(R.string.manage_accounts)
            setNavigationIcon(R.drawable.close_title)
            setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
    }

    private fun setupViewModel() {
        // The factory ignores modelClass and returns whatever the injected provider gives.
        // ViewModelProvider calls it only when no model is stored yet for this activity, so a
        // configuration change reuses the existing model.
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = manageAccountsActivityViewModelProvider.get() as T
        }
        model = ViewModelProvider(this, factory).get(ManageAccountsActivityViewModel::class.java)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        // Null lists are skipped. An empty list opens home without a source, and the list is still
        // submitted to the adapter afterwards.
        model.accountItems.observe(this) {
            if (it == null) return@observe

            if (it.isEmpty()) openHomeWithSource()

            adapter.submitList(it)
        }

        model.selectedAccount.observe(this) {
            showRemoveDialog(this, it)
        }

        model.pendingAccount.observe(this) {
            showUnlinkDialog(this, it)
        }

        // This dialog is built inline. Cancelling calls clearSelectedAccount, and signing out
        // passes the customer to removeCustomer.
        model.selectedCustomer.observe(this) { di ->
            if (di == null) return@observe

            AlertDialog.Builder(this, R.style.AlertDialogTheme_Remove)
                    .setTitle(getString(R.string.customer_sign_out_title, di.email))
                    .setMessage(getString(R.string.customer_sign_out_desc, di.email))
                    .setNegativeButton(R.string.cancel) { _, _ -> model.clearSelectedAccount() }
                    .setPositiveButton(R.string.sign_out) { _, _ -> model.removeCustomer(di) }
                    .show()
        }

        model.isLoading.observe(this) { toggleRemovingDialog(this, it) }
        // Events from errorMessage carry the unlinked account's address, which is shown as a
        // success message.
        model.errorMessage.observeEvent(this) { showUnlinkSuccess(this, it) }
        model.errorResourceId.observeEvent(this) { showSnackbar(this, it) }
    }
}
