/*
 * A dialog fragment where the user types a new folder name and submits it to
 * `CreateFolderViewModel`, then reports the outcome to a `Listener`. `onCreate` injects and builds
 * the view model. `onCreateDialog`, which runs after it, inflates the binding, wires the buttons
 * and observes two view model streams: `closeEvent` shows or hides a blocking loading dialog while
 * the request runs, and `createResult` carries the outcome. Success or a general error notifies
 * the listener and dismisses; a duplicate name shows an inline error and leaves the dialog open.
 */
package to.go.bratanix.home.navigationDrawer.folder

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import javax.inject.Provider
import to.go.bratanix.BaseLoggedInDialogFragment
import unnamed.AddFolderInputBinding
import unnamed.BlockedCharactersInputFilter
import unnamed.LoadingDialogBinding
import unnamed.injector
import unnamed.observeEvent

class AddFolderDialog : BaseLoggedInDialogFragment() {

    @Inject lateinit var viewModelProvider: Provider<CreateFolderViewModel>
    private lateinit var viewModel: CreateFolderViewModel
    private lateinit var binding: AddFolderInputBinding
    private var listener: Listener? = null

    /**
     * Built on first show or dismiss; it cannot be cancelled, so the user cannot close it while a
     * creation request is in flight.
     */
    private val alertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(LoadingDialogBinding.inflate(layoutInflater).root)
            .setCancelable(false)
            .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A listening parent fragment takes precedence over a listening host context; with
        // neither, results are only acted on locally.
        listener =
            when {
                parentFragment != null && parentFragment is Listener -> parentFragment as Listener
                context is Listener -> context
                else -> null
            }
    }

    interface Listener {
        fun onFolderCreated(folderName: String)
        fun onOtherError()
    }

    /**
     * Reached from back, an outside tap or the negative button, which cancels rather than
     * dismisses; the guard covers the case where injection was skipped.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (::viewModel.isInitialized) viewModel.onCancel()
    }

    override fun onDestroy() {
        alertDialog.dismiss()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a component, injection and viewModel setup are skipped; the dialog then shows
        // nothing of its own, and later uses of viewModel and binding are skipped too.
        val component = injector()?.dispatcher ?: return

        component.injectAddFolderDialog(this)

        val factory =
            object : ViewModelProvider.Factory {
                // Ignores the requested class and returns a new provider instance;
                // `ViewModelProvider` calls it only when this fragment has no stored view model
                // yet, so the instance survives configuration changes.
                @Suppress("UNCHECKED_CAST") override fun <T : ViewModel> create(aClass: Class<T>) = viewModelProvider.get() as T
            }

        viewModel = ViewModelProvider(this, factory).get(CreateFolderViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // The binding is unset when `onCreateDialog` fell back to the default dialog.
        if (!::binding.isInitialized) return
        binding.userInput.requestFocus()
        setupWindowInsets()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (!::viewModel.isInitialized) return super.onCreateDialog(savedInstanceState)
        binding = AddFolderInputBinding.inflate(layoutInflater)

        binding.folder = viewModel

        // Handle input filtering
        binding.userInput.filters =
            binding.userInput.filters +
                BlockedCharactersInputFilter('.', '/', '\\')

        binding.userInput.addTextChangedListener(
            object : TextWatcher {
                // Clears the duplicate-name error as soon as the user edits the name.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Reset error state after user input
                    binding.folderNameLayout.error = null
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun afterTextChanged(s: Editable?) = Unit
            },
        )

        binding.positiveButton.setOnClickListener(::onConfirmClicked)
        binding.negativeButton.setOnClickListener(::onCancelClicked)

        // `closeEvent` posts true when the request is subscribed and false when it finishes either
        // way.
        viewModel.closeEvent.observeEvent(this, ::setDialogVisible)

        viewModel.createResult
            .observe(this) { result ->
                when (result) {
                    is CreateFolderResult.Success -> {
                        listener?.onFolderCreated(result.folder.name)
                        dismiss()
                    }
                    CreateFolderResult.OtherError -> {
                        listener?.onOtherError()
                        dismiss()
                    }
                    // The dialog stays open so the user can change the name and retry.
                    CreateFolderResult.FolderAlreadyExistsError -> {
                        binding.folderNameLayout.error = getString(R.string.folder_name_exists)
                    }
                }
            }

        return AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.add_folder)
            setView(binding.root)
        }.create()
    }

    private fun onConfirmClicked(v: View) {
        viewModel.createFolder()
    }

    private fun onCancelClicked(v: View) {
        // Cancelling triggers `onCancel`, so the view model records the cancellation.
        dialog?.cancel()
    }

    private fun setDialogVisible(v: Boolean) {
        if (v) {
            alertDialog.show()
        } else {
            alertDialog.dismiss()
        }
    }

    private fun setupWindowInsets() {
        val window = dialog?.window ?: return
        // Called from `onResume` after the field takes focus, so the keyboard opens for that
        // field.
        WindowCompat.getInsetsController(window, binding.userInput).let { controller ->
            controller.show(WindowInsetsCompat.Type.ime())
        }
    }
}

/** The folder name field, under the name the dialog gives it. */
private val AddFolderInputBinding.userInput get() = folderNameInput
