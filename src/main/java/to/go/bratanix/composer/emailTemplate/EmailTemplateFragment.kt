/*
 * Shows a paid email-template picker in the composer, built in three steps: onCreate tags the
 * source and injects a view model shared with the host activity, onCreateView inflates the
 * binding, and onViewCreated sets up the toolbar and the Compose screen. A picked template goes to
 * the host through ItemClickListener before the picker pops back, and the capping banner logs a
 * click and then opens the upgrade screen.
 */
package to.go.bratanix.composer.emailTemplate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.PaidFeatureFragment
import to.go.bratanix.upgradePlan.UpgradePlanActivity
import unnamed.EmailTemplate
import unnamed.EmailTemplateBinding
import unnamed.EmailTemplateScreen
import unnamed.EmailTemplateTheme
import unnamed.EmailTemplateViewModel
import unnamed.FeatureType
import javax.inject.Provider
import unnamed.injector

class EmailTemplateFragment : PaidFeatureFragment() {
    interface ItemClickListener {
        fun onItemClick(template: EmailTemplate)
    }

    @Inject
    lateinit var viewModelProvider: Provider<EmailTemplateViewModel>
    private lateinit var binding: EmailTemplateBinding
    private lateinit var viewModel: EmailTemplateViewModel
    private lateinit var itemClickHandler: ItemClickListener

    override fun getFeature(): FeatureType = FeatureType.EMAIL_TEMPLATES

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host activity implements ItemClickListener; this
        // reference is what onClick hands each selection to.
        itemClickHandler = context as ItemClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Replaces any arguments the caller supplied, and runs before super.onCreate so the source
        // tag is already set when the base class's onCreate runs.
        arguments = Bundle().apply {
            putString("source", "templates_in_composer")
        }
        super.onCreate(savedInstanceState)
        // If the dispatcher is null the method returns here and leaves viewModel unset, which is
        // exactly what onCreateView checks for.
        injector()!!.dispatcher?.injectEmailTemplateFragment(this) ?: return
        val parentActivity = requireActivity()
        // Scoped to the activity, so one instance outlives recreations of this fragment; the
        // factory ignores modelClass and returns the injected instance through an unchecked cast.
        viewModel = ViewModelProvider(parentActivity, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return viewModelProvider.get() as T
            }
        }).get(EmailTemplateViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection was skipped in onCreate, so there is nothing to show
        if (!::viewModel.isInitialized) return null
        // Not attached to the container here, because the fragment manager adds the returned root
        // itself.
        binding = unnamed.EmailTemplateBinding.inflate(LayoutInflater.from(context), container, false)
        binding.bindViewModel(viewModel)
        binding.setLifecycleOwner(this)
        binding.root.requestFocus()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (::binding.isInitialized) binding.root.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initToolbar()
        initCompose()
    }

    private fun initCompose() {
        binding.composeView.setContent {
            EmailTemplateTheme {
                EmailTemplateScreen(
                    viewModel = viewModel,
                    onClickTemplateItem = this::onClick,
                    onClickCappingBanner = this::onClickCappingBanner
                )
            }
        }
    }

    private fun initToolbar() {
        binding.toolbar.run {
            setTitle(R.string.email_template_toolbar_heading)
            setNavigationIcon(R.drawable.close_title)
            setNavigationOnClickListener { navigateBack() }
        }
    }

    fun onClick(item: EmailTemplate) {
        itemClickHandler.onItemClick(item)
        navigateBack()
    }

    fun onClickCappingBanner(cappingMax: Int) {
        // The same cappingMax value is logged and then passed to the upgrade screen as
        // templatesCreated.
        viewModel.recordCappingBannerClick(cappingMax)
        startActivity(
            UpgradePlanActivity.createIntent(
                requireContext(), "templates_capping_list_nudge", R.string.unlimited_templates, templatesCreated = cappingMax
            )
        )
    }

    private fun navigateBack() {
        // Routed through the activity's back dispatcher so that registered back callbacks handle
        // the close.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
