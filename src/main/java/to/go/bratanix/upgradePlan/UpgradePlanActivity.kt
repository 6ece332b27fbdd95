/*
 * Hosts the upgrade-plan screen: companion builders pack the launch extras into an Intent, and
 * onCreate unpacks them into an UpgradePlanViewModel made by the injected factory. The shown
 * onCreate paths either finish early, when injection or the paywall helper's availability check
 * fails, or inflate the layout, then build the view model, wire the buttons and set up Compose, in
 * that order. The view model is shared by the data binding, three Compose feature lists and the
 * orientation flag. On each start, two feature-list scroll views get listeners that show a shadow
 * while content is hidden below.
 */
package to.go.bratanix.upgradePlan

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.BaseActivity
import androidx.lifecycle.ViewModel
import androidx.databinding.DataBindingUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import unnamed.FeatureList
import unnamed.FeatureListTheme
import unnamed.FeaturePaywallHelper
import unnamed.UpgradePlanBinding
import unnamed.injector

/**
 * Extra keys shared by the Intent builders below and by initViewModel and showUnavailableError, so
 * a key change must be made in one place only.
 */
private const val SOURCE_HOOK = "source_hook"
private const val CLIENT_TRIAL_ACTIVE = "client_trial_active"
private const val FEATURE_STRING_RES = "feature-string-res"
private const val STORAGE_USED = "storage_used"
private const val TEMPLATES_CREATED = "templates_created"
private const val TRIGGERED_FROM_PAYWALL = "triggered_from_paywall"

class UpgradePlanActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: UpgradePlanViewModel.UpgradePlanFactory

    private lateinit var binding: UpgradePlanBinding

    private lateinit var viewModel: UpgradePlanViewModel

    @Inject
    lateinit var featurePaywallHelper: FeaturePaywallHelper

    companion object {

        /**
         * Resolves the string resource to text with the caller's context, so the Intent carries
         * the resolved text rather than the resource id.
         */
        fun createIntent(
            context: Context,
            sourceHook: String,
            @StringRes featureStringRes: Int,
            clientTrialActive: Boolean = false,
            storageUsed: Int? = null,
            templatesCreated: Int? = null,
            triggeredFromPaywall: Boolean = false
        ): Intent {
            val featureName = context.getString(featureStringRes)
            return createIntentWithFeatureText(
                context,
                sourceHook,
                featureName,
                clientTrialActive,
                storageUsed,
                templatesCreated,
                triggeredFromPaywall
            )
        }

        fun createIntentWithFeatureText(
            context: Context,
            sourceHook: String,
            featureStringRes: String,
            clientTrialActive: Boolean = false,
            storageUsed: Int? = null,
            templatesCreated: Int? = null,
            triggeredFromPaywall: Boolean = false
        ) = Intent(context, UpgradePlanActivity::class.java)
            .putExtra(SOURCE_HOOK, sourceHook)
            .putExtra(CLIENT_TRIAL_ACTIVE, clientTrialActive)
            .putExtra(FEATURE_STRING_RES, featureStringRes)
            .putExtra(STORAGE_USED, storageUsed)
            .putExtra(TEMPLATES_CREATED, templatesCreated)
            .putExtra(TRIGGERED_FROM_PAYWALL, triggeredFromPaywall)

        /**
         * Leaves out the feature text, storage and template extras, so initViewModel reads them as
         * an empty string and -1.
         */
        fun createIntentForSource(
            context: Context,
            sourceHook: String,
            clientTrialActive: Boolean,
            triggeredFromPaywall: Boolean
        ) = Intent(context, UpgradePlanActivity::class.java)
            .putExtra(SOURCE_HOOK, sourceHook)
            .putExtra(CLIENT_TRIAL_ACTIVE, clientTrialActive)
            .putExtra(TRIGGERED_FROM_PAYWALL, triggeredFromPaywall)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because featurePaywallHelper and viewModelFactory are used
        // right after; if there is no dispatcher, the activity closes before any layout is set.
        injector().dispatcher?.injectUpgradePlanActivity(this) ?: run {
            finish()
            return
        }
        // When the helper reports no upgrade, a non-fatal error and a toast are produced, and the
        // activity finishes without inflating the binding.
        if (!featurePaywallHelper.isUpgradeAvailable()) {
            showUnavailableError()
            finish()
            return
        }

        // The binding must exist before initViewModel assigns binding.viewModel, and the view
        // model must exist before initCompose reads it.
        binding = DataBindingUtil.setContentView(this, R.layout.upgrade_plan)
        initViewModel()
        setupClickListeners()
        initCompose()
    }

    private fun initCompose() {
        // All three sections render the same list from viewModel.buildFeatureItems().
        binding.featureSection.composeView.setContent {
            FeatureListTheme { FeatureList(viewModel.buildFeatureItems()) }
        }

        binding.summarySection.composeView.setContent {
            FeatureListTheme { FeatureList(viewModel.buildFeatureItems()) }
        }
        binding.detailSection.composeView.setContent {
            FeatureListTheme { FeatureList(viewModel.buildFeatureItems()) }
        }
    }

    private fun initViewModel() {
        val sourceHook = intent.getStringExtra(SOURCE_HOOK)
        val clientTrialActive = intent.getBooleanExtra(CLIENT_TRIAL_ACTIVE, false)
        val featureString = intent.getStringExtra(FEATURE_STRING_RES) ?: ""
        // Absent extras read as -1 here and as false or an empty string above; for example, a
        // createIntentForSource launch gives storageUsed = -1.
        val storageUsed = intent.getIntExtra(STORAGE_USED, -1)
        val templatesCreated = intent.getIntExtra(TEMPLATES_CREATED, -1)
        val triggeredFromPaywall = intent.getBooleanExtra(TRIGGERED_FROM_PAYWALL, false)
        // The anonymous factory only runs when no view model is retained for this activity; on
        // recreation, the existing instance is returned and these extras are not passed again.
        // sourceHook!! needs SOURCE_HOOK in the Intent, which all three builders above set.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return viewModelFactory.create(
                    sourceHook!!,
                    clientTrialActive,
                    featureString,
                    storageUsed,
                    templatesCreated,
                    triggeredFromPaywall
                ) as T
            }
        }).get(UpgradePlanViewModel::class.java)

        // Seeds the flag from the current orientation; onConfigurationChanged keeps it in step
        // afterwards.
        viewModel.getFeatureEnabled().set(
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        )

        binding.viewModel = viewModel
        binding.lifecycleOwner = this
    }

    private fun setupClickListeners() {
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.closeSection.button.setOnClickListener { finish() }
        binding.dismissSection.button.setOnClickListener { finish() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel.getFeatureEnabled().set(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onStart() {
        super.onStart()
        // Only the feature and detail sections get scroll shadows; the summary section has none.
        observeScrollShadow(binding.featureSection.featureListScrollView, binding.featureSection.featureListShadow)
        observeScrollShadow(binding.detailSection.featureListScrollView, binding.detailSection.featureListShadow)
    }

    // Shows the shadow only while the list content extends below the visible area.
    fun observeScrollShadow(scrollView: ScrollView, featureListShadow: View) {
        // Measures the scroll view's single child, the content whose height is compared to the
        // viewport.
        val childView = scrollView.getChildAt(0)
        childView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Content height already includes padding; e.g. viewport 400, child 380 with 10 top
                // and 20 bottom padding still fits, so the shadow stays hidden.
                val shadowValue = if (scrollView.height < childView.height) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                featureListShadow.visibility = shadowValue
                // Removing the listener makes the initial check run once, after the first layout;
                // later updates come only from the scroll listener.
                childView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        scrollView.viewTreeObserver.addOnScrollChangedListener {
            var shadowValue = View.INVISIBLE
            // Content is hidden below when the child's bottom passes the visible bottom edge; for
            // example, with height 400 and child bottom 600, scrollY 100 gives 600 > 500, so the
            // shadow is shown, while scrollY 200 gives 600 > 600 false, so it is hidden.
            if (scrollView.getChildAt(0).bottom > scrollView.height + scrollView.scrollY) {
                shadowValue = View.VISIBLE
            }
            featureListShadow.visibility = shadowValue
        }
    }

    fun showUnavailableError() {
        val featureString = intent.getStringExtra(FEATURE_STRING_RES) ?: ""
        val sourceHook = intent.getStringExtra(SOURCE_HOOK) ?: ""
        // Records a non-fatal report naming the feature text and source hook, which fall back to
        // empty strings when their extras are absent, then tells the user with a short toast.
        FirebaseCrashlytics.getInstance().recordException(
            IllegalStateException("No upgrade plan available for $featureString with sourceHook $sourceHook")
        )
        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }
}
