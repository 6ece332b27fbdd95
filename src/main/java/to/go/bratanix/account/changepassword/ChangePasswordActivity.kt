/*
 * Runs the change-password flow, either as a native Compose screen driven by
 * ChangePasswordViewModel or, when the launching intent carries a URL, as a web view of that URL.
 * Dependencies are injected in onCreate before the view model is obtained and the content is set.
 * The activity reports RESULT_OK and finishes once the view model's status becomes SUCCESS, and
 * sets RESULT_CANCELED on back press.
 */
package to.go.bratanix.account.changepassword

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import to.go.bratanix.BaseActivity
import unnamed.ChangePasswordScreen
import unnamed.ChangePasswordWebView
import unnamed.AppTheme
import unnamed.injector
import javax.inject.Provider

class ChangePasswordActivity : BaseActivity() {
    companion object {
        private const val CHANGE_PASSWORD_URL: String = "CHANGE_PASSWORD_URL"

        /**
         * A null URL adds no extra, so changePasswordUrl later reads as an empty string and the
         * native screen is shown instead of the web view.
         */
        fun createIntent(context: Context, changePasswordUrl: String?): Intent {
            return Intent(context, ChangePasswordActivity::class.java).apply {
                changePasswordUrl?.let { putExtra(CHANGE_PASSWORD_URL, it) }
            }
        }
    }

    @Inject lateinit var viewModelProvider: Provider<ChangePasswordViewModel>
    private lateinit var viewModel: ChangePasswordViewModel
    private val changePasswordUrl: String by lazy {
        intent.getStringExtra(CHANGE_PASSWORD_URL) ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no dispatcher this returns before injection, leaving viewModelProvider and
        // viewModel unset and no content set.
        val component = injector().dispatcher ?: return
        component.injectChangePasswordActivity(this)
        // The factory ignores modelClass and takes a new instance from the injected provider;
        // ViewModelProvider only calls it when the activity's store holds no
        // ChangePasswordViewModel yet, so recreation reuses the stored instance.
        viewModel =
            ViewModelProvider(
                    this,
                    object : ViewModelProvider.Factory {
                        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                            viewModelProvider.get() as T
                    },
                )
                .get(ChangePasswordViewModel::class.java)

        // This must come after viewModel is assigned, because the composed screen reads that
        // lateinit field.
        initView()
        observeViewModel()

        addBackPressCallback(
            onBackPress = {
                hideKeyboard()
                setResult(Activity.RESULT_CANCELED)
                true
            }
        )
    }

    private fun observeViewModel() {
        viewModel.status.observe(this) {
            hideKeyboard()
            if (it == ChangePasswordViewModel.Status.SUCCESS) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun initView() {
        setContent {
            AppTheme(screenName = "ChangePasswordScreen") {
                if (changePasswordUrl.isEmpty()) {
                    ChangePasswordScreen(
                        viewModel = viewModel,
                        onBackPress = { navigateBack() },
                    )
                } else {
                    ChangePasswordWebView(
                        url = changePasswordUrl,
                        onBackPress = { navigateBack() },
                    )
                }
            }
        }
    }

    fun navigateBack() {
        onBackPressedDispatcher.onBackPressed()
    }
}
