/*
 * Hosts a paid writing-assistant screen for one thread, drawn with Compose, and hands the text the
 * user inserts back to the host activity. The host activity is stored as the response handler when
 * the fragment attaches. onCreate injects the factory and builds the view model keyed by the
 * thread id from the arguments, so it must run before the view code that reads viewModel. The
 * screen's callbacks either return subject and body to the host and close, close alone, open the
 * terms page, or start the upgrade activity. The view model's navigation events can also start the
 * upgrade activity.
 */
package to.go.bratanix

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.upgradePlan.UpgradePlanActivity
import unnamed.Navigator
import unnamed.FeatureType
import unnamed.AppTheme
import unnamed.injector
import unnamed.SmartWriteScreen

class SmartWriteFragment : PaidFeatureFragment() {
    /**
     * Set in onAttach; a host that does not implement the interface fails there with a
     * ClassCastException.
     */
    private lateinit var smartAIResponseHandler: SmartAIResponseHandler
    private lateinit var viewModel: SmartWriteViewModel

    @Inject
    lateinit var viewModelFactory: SmartWriteViewModel.ViewModelFactory

    override fun getFeature() = FeatureType.TITAN_AI

    interface SmartAIResponseHandler {
        fun onResponse(subject: String, body: String)
    }

    companion object {
        /**
         * The thread id put here is the one onCreate reads back to key the view model.
         */
        fun newInstance(threadId: Long) = SmartWriteFragment().apply {
            arguments = Bundle().apply {
                putLong("thread_id", threadId)
                putString("source", "smart_write_composer")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity receives the inserted response.
        smartAIResponseHandler = context as SmartAIResponseHandler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an injector component there is nothing to set up.
        injector()!!.dispatcher?.injectSmartWriteFragment(this) ?: return
        // The !! throws if the fragment was built without arguments.
        val threadId = arguments?.getLong("thread_id")!!
        // ViewModelProvider keeps one instance per fragment, so the factory runs only when no view
        // model is stored yet for this fragment.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelFactory.create(threadId) as T
            }
        }).get(SmartWriteViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        return ComposeView(ctx).apply {
            setContent {
                InitCompose()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            // An empty string means no navigation; any other value is passed on as the upgrade
            // source.
            if (it.isNotEmpty()) {
                openUpgradePlan(it)
            }
        }
    }

    @Composable
    private fun InitCompose() {
        AppTheme("SmartWriteScreen") {
            SmartWriteScreen(
                viewModel = viewModel,
                onInsertClick = ::onInsertClick,
                onClickCappingBanner = ::onClickCappingBanner,
                onDismiss = { closeScreen() },
                onTermsOfUseClicked = { openTermsOfUse() }
            )
        }
    }

    /**
     * Called on both dismiss and insert, so the rate-limit tracking runs before every close.
     */
    private fun closeScreen() {
        viewModel.trackRateLimitShown()
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onClickCappingBanner() {
        openUpgradePlan("smart_write_compose_tab")
    }

    /**
     * The host gets the text first, then the session is tracked, then the screen closes.
     */
    private fun onInsertClick(subject: String, body: String) {
        smartAIResponseHandler.onResponse(subject, body)
        viewModel.trackSessionSummary()
        closeScreen()
    }

    private fun openTermsOfUse() {
        Navigator.openUrl(this, "https://openai.com/policies/terms-of-use/")
    }

    /**
     * The source string tells the upgrade screen where it was opened from, here a banner or a
     * view-model event.
     */
    private fun openUpgradePlan(source: String) {
        val ctx = requireContext()
        startActivity(
            UpgradePlanActivity.createIntent(
                context = ctx,
                sourceHook = source,
                featureStringRes = R.string.titan_ai
            )
        )
    }
}
