/*
 * Shows a scrolling list of read receipts backed by a view model that comes from an injected
 * provider. onCreate injects dependencies, binds the layout, creates the view model and then wires
 * the toolbar, observers, list divider, list and snackbar handler. Receipt batches from the view
 * model are appended to the adapter, and reaching the end of the list asks the view model for more
 * updates. An empty-state ViewStub is shown or hidden as the view model's empty flag changes. The
 * upsell cards open the upgrade-plan screen, and tapping a receipt opens its tracking detail
 * screen.
 */
package to.go.bratanix

import android.os.Bundle
import android.view.View
import android.view.ViewStub

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import email.titan.app.R

import javax.inject.Inject

import to.go.bratanix.upgradePlan.UpgradePlanActivity

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import unnamed.GlobalReadReceiptsViewModel
import unnamed.GlobalReceiptsScreenBinding
import unnamed.injector
import unnamed.MailEventReporter
import javax.inject.Provider
import unnamed.ReceiptItemViewBinding as ReceiptItemBinding
import unnamed.ReceiptsAdapter
import androidx.lifecycle.ViewModel

class GlobalReadReceiptsActivity : BaseActivity() {
    @Inject lateinit var globalReadReceiptsViewModelProvider: Provider<GlobalReadReceiptsViewModel>
    @Inject lateinit var taskEventsHandlerFactory: UndoSnackbarController.Factory
    @Inject lateinit var medusaEventManager: MailEventReporter
    private lateinit var binding: GlobalReceiptsScreenBinding
    private lateinit var viewModel: GlobalReadReceiptsViewModel
    private lateinit var adapter: ReceiptsAdapter

    private fun initViewModel() {
        // The factory ignores modelClass and returns a fresh instance from the provider;
        // ViewModelProvider only calls it when this activity's store holds no
        // GlobalReadReceiptsViewModel yet, so a retained instance is reused.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return globalReadReceiptsViewModelProvider.get() as T
            }

        })[GlobalReadReceiptsViewModel::class.java]
    }

    /**
     * Called from the emptyState observer whenever the view model reports an empty list.
     */
    private fun showEmptyStateStub() {
        // A ViewStub can be inflated only once, and the viewStub reference is null afterwards, so
        // showing the empty state again makes the inflated root visible.
        if (!binding.emptyStateStub.isInflated()) {
            val viewStub = binding.emptyStateStub.viewStub
            viewStub?.inflate()
        } else {
            binding.emptyStateStub.root.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Runs once, from the inflate listener set in observeModel, when the empty-state stub is first
     * inflated; if the inflated view has no data binding it returns without setting anything.
     */
    private fun initStubBinding(stub: ViewStub, inflated: View) {
        val binding = DataBindingUtil.bind<ReceiptItemBinding>(inflated) ?: return
        binding.setNoNewTrackable(true)
        // The text is read once at inflation, so later changes to noNewNotificationsText do not
        // reach this view.
        binding.setNewText(viewModel.noNewNotificationsText.get())
    }

    private fun onUnlimitedReadReceiptsClick(view: View) =
        openUpgradePlan(
            entryPointForCoachmark = "rr_capping_global_rr",
            selectedFeatureName = R.string.unlimited_read_receipts)

    private fun onAdvancedTrackingClick(view: View) =
        openUpgradePlan(
            entryPointForCoachmark = "advanced_tracking_global_rr",
            selectedFeatureName = R.string.advanced_tracking)

    /**
     * The coachmark entry point is passed as the source hook and the feature string resource picks
     * the highlighted feature on the upgrade screen.
     */
    private fun openUpgradePlan(entryPointForCoachmark: String, selectedFeatureName: Int) {
        startActivity(
            UpgradePlanActivity.createIntent(
                context = this,
                sourceHook = entryPointForCoachmark,
                featureStringRes = selectedFeatureName))
    }

    private fun openAdvancedTracking(messageKey: String, subject: String) {
        // The modal-seen event is reported with the "global_rr" source before the detail screen
        // starts.
        medusaEventManager.trackTrackingOverviewModalSeen("global_rr")
        startActivity(
            AdvancedTrackingDetailActivity.createIntent(
                this,
                messageKey,
                subject
            )
        )
    }

    private fun setupToolbar() {
        binding.toolbar.title = getString(R.string.opened_by)
        // Going through the dispatcher lets any registered back callbacks run before the activity
        // finishes.
        binding.toolbar.setNavigationOnClickListener { view -> onBackPressedDispatcher.onBackPressed() }
    }

    private fun setupList() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val llm = recyclerView.layoutManager as LinearLayoutManager

                // Fires on each scroll callback while the last item is fully visible, e.g. with 20
                // items once position 19 is wholly on screen; the progress bar is shown here and
                // hidden again when the next batch arrives.
                if (llm.findLastCompletelyVisibleItemPosition() == llm.itemCount -1) {
                    binding.progressBar.setVisibility(View.VISIBLE)
                    viewModel.subscribeToReceiptUpdates()
                }
            }
        })

        // The click callback passes the item's message id as the message key for the detail
        // screen.
        adapter = ReceiptsAdapter {
            openAdvancedTracking(it.getMessageId(), it.getSubject())
        }

        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.recyclerView.setAdapter(adapter)
    }

    private fun hideLoadingStubIfShown() {
        if (binding.emptyStateStub.isInflated()) {
            binding.emptyStateStub.root.setVisibility(View.GONE)
        }
    }

    private fun setupRecyclerViewDivider() {
        val linearLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager?
        val itemDecoration = DividerItemDecoration(this, linearLayoutManager!!.orientation)
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.drawable_divider)!!)
        binding.recyclerView.addItemDecoration(itemDecoration)
    }

    private fun observeModel() {
        // Each emission is appended with addAll rather than replacing the list, so every batch
        // adds to what is already shown.
        viewModel.receiptItems.observe(this, { tackedReportItems ->
            binding.progressBar.visibility = View.GONE
            // Logged as a Crashlytics breadcrumb so the received items appear with any later crash
            // report.
            FirebaseCrashlytics.getInstance().log("track receipts = $tackedReportItems ")
            adapter.addAll(tackedReportItems);
        })

        // Shares the progress bar with the scroll listener and the receipts observer, so whichever
        // runs last decides its visibility.
        viewModel.loading.observe(this, { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE

        })
        viewModel.emptyState.observe(this, { value ->
            if (value) showEmptyStateStub() else hideLoadingStubIfShown()
        })

        binding.unlimitedRrUpsellCard.setOnClickListener { view -> onUnlimitedReadReceiptsClick(view) }
        binding.advancedTrackingUpsellCard.setOnClickListener { view -> onAdvancedTrackingClick(view) }
        // Registered before any emptyState value can be delivered, so the listener is in place
        // when the stub is first inflated.
        binding.emptyStateStub.setOnInflateListener { stub, inflated -> initStubBinding(stub, inflated) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a main component the activity returns after super.onCreate, with no injection
        // and no content view.
        val mainComponent = injector().dispatcher ?: return
        mainComponent.injectGlobalReadReceiptsActivity(this)
        binding = DataBindingUtil.setContentView<GlobalReceiptsScreenBinding>(this, R.layout.global_receipts_screen)
        initViewModel()
        binding.setModel(viewModel)
        setupToolbar()
        // LiveData delivers to these observers only once the activity is started, by which time
        // setupList below has assigned the adapter they use.
        observeModel()
        setupRecyclerViewDivider()
        setupList()
        observeTaskEvents()

    }

    private fun observeTaskEvents() {
        // The handler receives this activity, a reference to getSnackbarView for anchoring
        // snackbars and a callback that starts whatever intent it supplies.
        taskEventsHandlerFactory.create(this, ::getSnackbarView) { startActivity(it) }
    }

    fun getSnackbarView(): View = binding.root
}
