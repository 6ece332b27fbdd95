/*
 * Shows the read-tracking items of one message in a list, with an empty-state stub and two upgrade
 * buttons, all built from the launching intent's extras. onCreate injects dependencies, binds the
 * layout, then builds the view model, which the toolbar, observers and stub listener all read, so
 * initViewModel must run before them. receiptItems feed the adapter, and emptyState shows or hides
 * the stub. Closing from the toolbar sets result code 31 and finishes only at source-message level
 * when the model reports recent items.
 */
package to.go.bratanix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import email.titan.app.R
import to.go.bratanix.upgradePlan.UpgradePlanActivity
import unnamed.AdvancedTrackingDetailPageBinding
import androidx.databinding.DataBindingUtil
import unnamed.TrackingInfoEmptyStateBinding as InflatedStubBinding
import androidx.lifecycle.ViewModel
import unnamed.injector

class AdvancedTrackingDetailActivity : BaseActivity() {

    companion object {

        /**
         * A null messageHeaderId is stored as a null extra and read back as null in initViewModel;
         * isSourceMessageLevel defaults to false, the same default isSourceMessageLevel uses when
         * the extra is absent.
         */
        fun createIntent(
            context: Context,
            messageId: String,
            subject: String,
            messageHeaderId: String? = null,
            isSourceMessageLevel: Boolean = false,
        ): Intent {
            return Intent(context, AdvancedTrackingDetailActivity::class.java)
                .putExtra(MESSAGE_ID_EXTRA, messageId)
                .putExtra(SUBJECT_EXTRA, subject)
                .putExtra(IS_SOURCE_MESSAGE_LEVEL, isSourceMessageLevel)
                .putExtra(MESSAGE_HEADER_ID, messageHeaderId)
        }

        const val IS_SOURCE_MESSAGE_LEVEL = "is-source-message-level"
        const val MESSAGE_ID_EXTRA = "message-id"
        const val MESSAGE_HEADER_ID = "message-header-id"
        const val SUBJECT_EXTRA = "subject"
    }

    /**
     * Set by the injection call in onCreate, which must happen before initViewModel, whose
     * provider factory reads it.
     */
    lateinit var viewModelFactory: AdvancedTrackingDetailViewModel.Factory

    lateinit var binding: AdvancedTrackingDetailPageBinding

    lateinit var model: AdvancedTrackingDetailViewModel

    lateinit var adapter: TrackingAdapter

    private fun setupToolbar() {
        val toolbar = binding.toolbar

        // The !! throws if the activity was started without the subject extra, as createIntent
        // always adds it.
        toolbar.title = intent.getStringExtra(SUBJECT_EXTRA)!!
        toolbar.setNavigationIcon(R.drawable.close_title)
        toolbar.setNavigationOnClickListener {
            // In every other case the back dispatcher handles the close, and no result is set
            // here.
            if (model.hasRecentItems && isSourceMessageLevel) {
                setResult(
                    31
                )
                finish()
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun initViewModel() {
        val messageId = intent.getStringExtra(MESSAGE_ID_EXTRA)!!
        val messageHeaderId = intent.getStringExtra(MESSAGE_HEADER_ID)
        // The provider calls create only when this activity has no stored model yet, so after a
        // configuration change the existing model is reused and the factory is not called again.
        model = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelFactory.create(
                    messageId, isSourceMessageLevel, messageHeaderId
                ) as T
            }
        }).get(AdvancedTrackingDetailViewModel::class.java)
    }

    fun openUpgradePlan(
        source: String,
        titleResId: Int,
    ) {
        startActivity(
            UpgradePlanActivity.createIntent(
                context = this,
                sourceHook = source,
                featureStringRes = titleResId,
            )
        )
    }

    private fun setupRecyclerView() {
        adapter = TrackingAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // Runs once, when the stub first inflates, and copies noActivityText's value at that
        // moment; later changes to it do not reach the stub through this listener.
        binding.emptyStateStub.setOnInflateListener { _, inflated ->
            val binding = DataBindingUtil.bind<InflatedStubBinding>(inflated)
            if (binding != null) {
                binding.setVisible(false)
                binding.setStatusText(model.noActivityText.value)
            }
        }
    }

    fun observeViewModel() {
        // observeViewModel runs before setupRecyclerView, but observers deliver values only once
        // the activity is started, after onCreate, by which time adapter is assigned.
        model.receiptItems.observe(this) { items ->
            adapter.submitItems(items)
        }
        model.emptyState.observe(this) { isEmpty ->
            if (isEmpty) {
                inflateStub()
            } else {
                hideInflatedStub()
            }
        }
        binding.unlimitedReadReceiptsUpgrade.setOnClickListener { openUpgradePlan("rr_capping_global_rr", R.string.unlimited_read_receipts) }
        binding.advancedTrackingUpgrade.setOnClickListener { openUpgradePlan("advanced_tracking_global_rr", R.string.advanced_tracking) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no dispatcher, onCreate returns early, leaving binding, model and adapter
        // uninitialized and no content view set.
        val component = injector().dispatcher ?: return
        component.injectAdvancedTrackingDetailActivity(this)
        binding = DataBindingUtil.setContentView(this, R.layout.advanced_tracking_detail_page)
        initViewModel()
        binding.setModel(model)
        setupToolbar()
        observeViewModel()
        setupRecyclerView()
    }

    fun inflateStub() {
        // The stub is inflated at most once; later calls make it visible again.
        if (!binding.emptyStateStub.isInflated) {
            binding.emptyStateStub.viewStub?.inflate()
        } else {
            binding.emptyStateStub.root.visibility = View.VISIBLE
        }
    }

    fun hideInflatedStub() {
        // Before the first inflation there is no view to hide, so nothing changes.
        if (binding.emptyStateStub.isInflated) {
            binding.emptyStateStub.root.visibility = View.GONE
        }
    }

    /**
     * Lazily read on first access; false when the extra is absent.
     */
    val isSourceMessageLevel by lazy {
        intent.getBooleanExtra(IS_SOURCE_MESSAGE_LEVEL, false)
    }
}
