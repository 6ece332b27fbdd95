/*
 * Shows the paid email-labels screen as Compose content and reports the user's label changes for a
 * thread or message back to a listener. newInstance packs the thread ID, message ID, source hook
 * and search flag into arguments, and lazy properties read them back on first use. onAttach picks
 * the listener, and onCreate injects dependencies and then builds the view model through the
 * injected factory. The screen's save, dismiss and snackbar callbacks are wired to this fragment,
 * and save and dismiss close it by popping the activity's back stack.
 */
package to.go.bratanix.label

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import to.go.bratanix.MessageActivity
import to.go.bratanix.PaidFeatureFragment
import unnamed.AppTheme
import unnamed.FeatureType
import unnamed.injector

/**
 * Fragment for modifying the labels of an email.
 */
class ManageLabelsFragment : PaidFeatureFragment() {

  companion object{
    /**
     * Creates a new instance.
     *
     * @param threadId
     *  The threadId of the current thread.
     *
     * @param messageId
     *  The messageId of the current message.
     *
     * @param source
     *  Source hook that is passed back to the [ModifyLabelListener].
     *
     * @param isSearchSource
     *  Whether it was called from a search result.
     *
     * @return ManageLabelsFragment
     */
    fun newInstance(threadId: Long, messageId: String?, source: String, isSearchSource: Boolean): ManageLabelsFragment {
      // The bundle keys here must match the ones the lazy properties below read.
      val fragment = ManageLabelsFragment()
      val bundle = Bundle()
      bundle.putLong("threadId", threadId)
      bundle.putString("messageId", messageId)
      bundle.putString("source", source)
      bundle.putBoolean("is_search_source", isSearchSource)
      fragment.arguments = bundle
      return fragment
    }
  }

  /**
   * Each value is read once on first access; without arguments the defaults are -1, an empty
   * string, an empty string and false.
   */
  private val threadIdLazy = lazy { arguments?.getLong("threadId") ?: -1L }
  private val messageIdLazy = lazy { arguments?.getString("messageId") ?: "" }
  private val sourceLazy = lazy { arguments?.getString("source") ?: "" }
  private val isSearchSourceLazy = lazy { arguments?.getBoolean("is_search_source") ?: false }
  /**
   * Set by injectManageLabelsFragment in onCreate; it must be set before the view model factory
   * runs.
   */
  lateinit var viewmodelFactory: ManageLabelsViewModel.ManageLabelsViewModelFactory
  private lateinit var viewModel: ManageLabelsViewModel
  private val messageId get() = messageIdLazy.value
  private var modifyListener: ModifyLabelListener? = null
  private val threadId get() = threadIdLazy.value
  private val sourceHook get() = sourceLazy.value
  private val isSearchSource get() = isSearchSourceLazy.value

  override fun getFeature(): FeatureType = FeatureType.EMAIL_LABELS

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // With no dispatcher, onCreate returns before the view model exists, and onCreateView then
    // shows nothing.
    val injector = injector()!!.dispatcher ?: return

    injector.injectManageLabelsFragment(this)

    // This must come after injection because ManageLabelsViewModelFactory reads viewmodelFactory.
    viewModel = ViewModelProvider(this, ManageLabelsViewModelFactory()).get(ManageLabelsViewModel::class.java)

    // The view model is already built, but the fragment closes itself when the paywall applies.
    if (featurePaywallHelper.isPaywallRequired(FeatureType.EMAIL_LABELS)) {
      requireActivity().supportFragmentManager.popBackStack()
    }
  }

  private fun onSaveChangesTapped() {
    // With nothing added or removed, the screen closes without notifying the listener.
    if (viewModel.getNewLabels().isEmpty() && viewModel.getRemovedLabels().isEmpty()) {
      requireActivity().supportFragmentManager.popBackStack()
      return
    }

    // If no listener was found in onAttach, the changes are not reported.
    modifyListener?.onLabelsModified(viewModel.getNewLabels(), viewModel.getRemovedLabels(), viewModel.getCurrentThreadPosition(), sourceHook)
    requireActivity().supportFragmentManager.popBackStack()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // A parent fragment that implements the listener takes precedence over the host context.
    modifyListener = when {
      parentFragment?.let { it is ModifyLabelListener } == true -> parentFragment as ModifyLabelListener
      else -> context as? ModifyLabelListener
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    if (!::viewModel.isInitialized) return null
    return ComposeView(requireContext()).apply {
      setContent {
        AppTheme("ManageLabels") {
          labelManagementScreen(viewModel, ::onSaveChangesTapped, ::onDismissClicked, ::makeSnackbar)
        }
      }
    }
  }

  private fun makeSnackbar(messageId: Int) {
    // The host activity must be a MessageActivity, or this cast throws.
    val messageActivity = requireActivity() as MessageActivity
    messageActivity.showSnackbar(messageId)
  }

  private fun onDismissClicked() {
    requireActivity().supportFragmentManager.popBackStack()
  }

  /**
   * Declared inner so it can read this fragment's arguments and injected factory; it ignores
   * modelClass.
   */
  inner class ManageLabelsViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return viewmodelFactory.create(
        threadId,
        messageId,
        isSearchSource
      ) as T
    }
  }

  interface ModifyLabelListener {
    fun onLabelsModified(newLabels: List<Int>, removedLabels: List<Int>, currentThreadPosition: Int, hook: String)
  }
}
