/*
 * Shows a non-cancellable confirmation dialog for switching the threaded conversation view on or
 * off. Its wording comes from a ConversationViewModel built from the boolean passed to
 * newInstance. That flag travels in the fragment arguments, is read on demand by isThreaded and is
 * handed to the view model factory in onCreate. The positive button passes the same flag to the
 * parent fragment's state-change listener. The negative button only has the view model record a
 * cancellation event.
 */
package to.go.bratanix.settings

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.BaseDialogFragment
import unnamed.ConversationViewAlertDialogBinding as ConversationViewDialogBinding
import unnamed.StateChangeListener as ConversationViewDialogHandler
import unnamed.injector

class ConversationViewAlertDialogFragment : BaseDialogFragment() {
    @Inject internal lateinit var viewModelFactory: ConversationViewModel.ViewModelFactory

    private lateinit var viewModel: ConversationViewModel

    private lateinit var conversationViewDialogHandler: ConversationViewDialogHandler

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The dialog must be shown as a child of a fragment that implements the listener;
        // otherwise this cast throws when the fragment attaches.
        conversationViewDialogHandler = parentFragment as ConversationViewDialogHandler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val injector = injector() ?: return
        // If no injector or dispatcher is available, onCreate stops here, and viewModel and
        // viewModelFactory stay unset for onCreateDialog.
        injector.dispatcher?.injectConversationViewAlertDialogFragment(this) ?: return

        setCancelable(false)
        // The custom factory is called only when no ConversationViewModel is already stored for
        // this fragment, so a recreated dialog reuses the existing instance and its init tracking
        // event does not fire again.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return viewModelFactory.create(isThreaded) as T
            }
        }).get(ConversationViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = ConversationViewDialogBinding.inflate(LayoutInflater.from(context))
        binding.viewModel = viewModel

        return AlertDialog.Builder(requireActivity())
                .setTitle(viewModel.title)
                .setMessage(viewModel.subtitle)
                .setView(binding.root)
                .setCancelable(false)
                .setPositiveButton(viewModel.toggleLabelRes) { _, _ ->
                    notifyDialogHandler()
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    submitToggle()
                }
                .show()
    }

    /**
     * Throws if the fragment was created without arguments, so instances must come from
     * newInstance.
     */
    private val isThreaded: Boolean get() = arguments?.getBoolean(KEY_THREADED_VIEW)!!

    private fun submitToggle() {
        viewModel.sendToggleEvent()
    }

    private fun notifyDialogHandler() {
        conversationViewDialogHandler.onStateChanged(isThreaded)
    }

    companion object Factory {
        val TAG = ConversationViewAlertDialogFragment::class.java.simpleName
        private const val KEY_THREADED_VIEW = "threaded_view"

        fun newInstance(
                isThreadedView: Boolean
        ): ConversationViewAlertDialogFragment {
            val args = Bundle().apply {
                putBoolean(KEY_THREADED_VIEW, isThreadedView)
            }

            val fragment = ConversationViewAlertDialogFragment().apply {
                arguments = args
            }
            fragment.setCancelable(false)

            return fragment
        }
    }
}
