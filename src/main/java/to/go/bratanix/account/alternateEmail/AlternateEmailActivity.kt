/*
 * Hosts the alternate email screen. It injects a view model factory, builds the view model from
 * the admin-supplied email in the launching intent, binds it to the layout and observes its
 * outputs. A successful update or the skip button both open the home screen in a fresh task.
 * Update failures arrive as error events and are shown in a dialog. The order in onCreate matters:
 * the factory must be injected before initViewModel, and the view model must exist before
 * setupBinding and observeUpdateState use it.
 */
package to.go.bratanix.account.alternateEmail

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.BaseActivity
import to.go.bratanix.ConfirmationDialogFragment
import to.go.bratanix.HomeActivity
import unnamed.AlternateEmailActivityBinding
import unnamed.LoggerFactory
import unnamed.UpdateError
import unnamed.injector
import unnamed.observeEvent

class AlternateEmailActivity : BaseActivity() {

    companion object {
        private val LOG = LoggerFactory.getLogger(
            AlternateEmailActivity::class.java,
            "alternate-email-activity"
        )
    }

    @Inject
    lateinit var viewModelFactory: AlternateEmailViewModel.ViewModelFactory
    private lateinit var viewModel: AlternateEmailViewModel
    private lateinit var binding: AlternateEmailActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // inject dependencies
        injector().dispatcher.also {
            // Without a dispatcher, nothing is injected. Returning here keeps initViewModel from
            // reading the uninitialized lateinit factory.
            if (it == null) {
                return
            }

            it.injectAlternateEmailActivity(this)
        }

        // inflate page layout
        binding =
            DataBindingUtil.setContentView(this, R.layout.alternate_email_activity)

        initViewModel()
        setupBinding()
        observeUpdateState()
    }

    private fun observeUpdateState() {
        viewModel.updateSuccess.observe(
            this,
            Observer {
                if (it) {
                    openHome()
                }
            })
        viewModel.errorEvents.observeEvent(this) { showErrorDialog(it) }
    }

    private fun initViewModel() {
        val adminProvidedEmail = intent.getStringExtra("admin_provided_email")
        // The view model is built only on first creation. ViewModelProvider hands back the
        // retained instance after configuration changes. A missing extra becomes an empty string,
        // which the view model treats as having no admin email.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return viewModelFactory.create(
                    (adminProvidedEmail ?: "")
                ) as T
            }
        }).get(AlternateEmailViewModel::class.java)
    }

    private fun openHome() {
        navigateToHome()
    }

    private fun showErrorDialog(error: UpdateError) {
        ConfirmationDialogFragment
            .Builder(this, 0)
            .setMessage(error.messageRes)
            .setTitle(error.titleRes)
            .setPositiveButton(R.string.OK)
            .build().show(
                supportFragmentManager, "error-dialog-fragment"
            )
    }

    private fun navigateToHome() {
        // NEW_TASK together with CLEAR_TASK removes this activity and everything beneath it from
        // the back stack, so Back from home cannot return here.
        val nextIntent = Intent(this, HomeActivity::class.java)
            .putExtra("LOGIN_SUCCESS", true)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        startActivity(nextIntent)
        finish()
    }

    private fun setupBinding() {
        binding.setViewModel(viewModel)
        // Setting the lifecycle owner lets LiveData used in the layout expressions update the
        // views while the activity is active.
        binding.setLifecycleOwner(this)

        binding.skipButton.setOnClickListener {
            // Skipping only records the deferral and then leaves at once, without waiting for any
            // result.
            viewModel.skipEmailUpdate()
            openHome()
        }
    }
}
