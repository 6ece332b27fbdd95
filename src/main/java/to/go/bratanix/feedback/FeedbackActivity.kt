/*
 * Runs a feedback form where the user types a message and an optional alternate email, may attach
 * files, and sends everything through a view model that reports back via LiveData. onCreate
 * injects dependencies, then builds the view model with a factory that reads the authenticated
 * flag from the launching intent, and binds it to the layout. Upload results either update the
 * attachment row or offer a retry, canSubmit toggles the send menu item, and send events show or
 * dismiss a blocking dialog before finishing or reporting an error. Callers start the activity
 * through createIntent.
 */
package to.go.bratanix.feedback

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import email.titan.app.R
import java.net.UnknownHostException
import javax.inject.Inject
import to.go.bratanix.BaseActivity
import to.go.bratanix.feedback.FeedbackViewModel.FeedbackViewModelFactory
import to.go.bratanix.feedback.FeedbackViewModel.UiState
import unnamed.ActivityFeedbackBinding
import unnamed.AppBuildConfig
import androidx.databinding.DataBindingUtil
import unnamed.FileUtils
import androidx.activity.result.contract.ActivityResultContracts
import unnamed.NetworkChecker
import unnamed.injector

class FeedbackActivity : BaseActivity() {

    private lateinit var binding: ActivityFeedbackBinding
    private lateinit var viewModel: FeedbackViewModel
    /**
     * Keeps the dialog shown while sending so it can be dismissed on a result or in onStop; each
     * SendingState replaces the reference.
     */
    private var sendingDialog: Dialog? = null
    @Inject
    lateinit var viewModelFactory: FeedbackViewModelFactory

    /**
     * Registered as a field initializer so the launcher exists before the activity starts; the
     * picker returns the chosen content URIs, possibly none, which go to attachFiles.
     */
    private val attachmentLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents().wrapWithLogger()) { uris ->
        attachFiles(uris)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before observeViewModel, because the lateinit factory field is read
        // when the provider creates the view model.
        injector().repository.inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback)
        setupToolbar()
        observeViewModel()
        // Runs after observeViewModel because viewModel is assigned there; in the reverse order
        // the lateinit read would throw.
        binding.setViewModel(viewModel)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this, createViewModelProvider()).get(FeedbackViewModel::class.java)

        viewModel.state.observe(this) { uiState ->
            if (uiState is UploadResult.Retry) {
                // Assumes Retry carries at least one failed file, since first() throws on an empty
                // list; the snackbar shows only the first failure's throwable, but retry resends
                // every failed URI.
                val firstErrorPair = uiState.failedFiles.first()
                val failedUris = uiState.failedFiles.map { it.first }
                showErrorSnackbar(firstErrorPair.second) { viewModel.retryUploads(failedUris) }
            } else if (uiState is UploadResult.Completed) {
                updateLogsAttachedUi()
            }
        }

        viewModel.canSubmit.observe(this) { canSubmit ->
            sendMenuItem?.isEnabled = canSubmit
        }

        viewModel.events.observe(this) { uiState ->
            when (uiState) {
                UiState.SendingState -> showSendingDialog()
                // An IdleState on the events stream counts as a finished send: the activity
                // reports RESULT_OK and closes.
                UiState.IdleState -> {
                    dismissSendingDialog()
                    setResult(RESULT_OK)
                    finish()
                }
                is UiState.Error -> {
                    dismissSendingDialog()
                    // Only unknown-host failures get a retry snackbar, which rebuilds the body
                    // from the current inputs; any other error ends in a dialog that cancels the
                    // activity.
                    if (uiState.throwable is UnknownHostException) {
                        showErrorSnackbar(uiState.throwable) { sendFeedback() }
                    } else {
                        showSendErrorDialog()
                    }
                }
            }
        }
    }

    private fun sendFeedback() {
        val message = binding.feedbackInput.text.toString()
        val alternateEmail = binding.alternateEmailInput.text.toString()
        // The body is the message, then the formatted user name and build number, then device
        // details, then a literal line; a blank alternate email still yields a trailing "Alternate
        // email: " line.
        val emailBody = message + getString(
            R.string.feedback_body,
            viewModel.sessionsManager.getCurrentUserName(),
            AppBuildConfig.buildNumber
        ) + getString(R.string.feedback_email_device_details, AppBuildConfig.deviceInfo) + "\nAlternate email: " + alternateEmail
        viewModel.submit(emailBody, alternateEmail)
    }

    private fun createViewModelProvider() = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val isAuthenticated = intent.getBooleanExtra(EXTRA_IS_FEEDBACK_FROM_APP, false)
            // The factory ignores modelClass and always builds a FeedbackViewModel;
            // isAuthenticated is false when the extra is absent.
            return viewModelFactory.create(isAuthenticated) as T
        }
    }

    private fun showSendErrorDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this).apply {
            setTitle(R.string.error_sending_feedback)
            setMessage(getString(R.string.please_contact_support, "help@mailbox.example"))
            // Not cancelable, so OK is the only way out, which sets RESULT_CANCELED and finishes.
            setCancelable(false)
            setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
        alertDialogBuilder.create().show()
    }

    private fun showErrorSnackbar(throwable: Throwable, retry: () -> Unit) {
        // UnknownHostException maps to the no-connection text, and any other throwable to the
        // generic error text.
        @StringRes val errorMessage = when (throwable) {
            is UnknownHostException -> R.string.no_internet_connection
            else -> R.string.something_went_wrong
        }

        // Indefinite length keeps the snackbar up until its action is tapped; retry runs before
        // dismissal.
        Snackbar.make(binding.feedbackInput, errorMessage, Snackbar.LENGTH_INDEFINITE)
            .apply {
                setAction(R.string.retry) {
                    retry()
                    dismiss()
                }
                show()
            }
    }

    private fun showSendingDialog() {
        sendingDialog = AlertDialog.Builder(this).apply {
            setView(R.layout.dialog_sending_feedback)
            setCancelable(false)
        }.create()
        sendingDialog?.show()
    }

    private fun dismissSendingDialog() {
        sendingDialog?.dismiss()
    }

    private fun attachFiles(uris: List<Uri>) {
        // Connectivity is checked once before uploading; picks made while offline are dropped with
        // a toast, not queued.
        if (NetworkChecker.isConnected(this)) {
            viewModel.uploadFiles(uris, this)
        } else {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }

    private fun updateLogsAttachedUi() {
        binding.attachLogsProgress.visibility = View.INVISIBLE
        binding.logsAttachedIcon.visibility = View.VISIBLE
        binding.attachLogsText.setText(R.string.logs_attached)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.feedback_activity_action_menu, menu)
        sendMenuItem = menu.findItem(R.id.send_feedback)?.apply {
            // Seeds the enabled state from the current value, treating null as disabled, since
            // canSubmit may have emitted before this item existed.
            isEnabled = viewModel.canSubmit.value == true
        }
        return true
    }

    private var sendMenuItem: MenuItem? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.attachment_action -> {
                FileUtils.openFileChooser(this, attachmentLauncher)
                true
            }
            R.id.send_feedback -> {
                sendFeedback()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStop() {
        // Dismisses the sending dialog whenever the activity stops; a later SendingState creates a
        // new one.
        dismissSendingDialog()
        super.onStop()
    }

    companion object {

        private const val EXTRA_IS_FEEDBACK_FROM_APP = "authenticated"

        /**
         * authenticated defaults to false and is stored under the key that createViewModelProvider
         * reads back.
         */
        fun createIntent(context: Context, authenticated: Boolean = false): Intent {
            return Intent(context, FeedbackActivity::class.java).also {
                it.putExtra(EXTRA_IS_FEEDBACK_FROM_APP, authenticated)
            }
        }
    }
}
