/*
 * Shows a dialog listing the folders that selected items can be moved to, and reports to whichever
 * parent fragment or activity implements MoveToFolderListener. newInstance stores the current
 * folder id and source type as arguments, which are read lazily later. onCreate injects the
 * factory and resolves the listener before onCreateDialog builds the view model. A folder click
 * sends the folder on, and cancelling resets the listener.
 */
package to.go.bratanix.folder

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import email.titan.app.R
import javax.inject.Inject
import to.go.bratanix.BaseLoggedInDialogFragment
import androidx.databinding.DataBindingUtil
import unnamed.FolderType
import unnamed.MoveToFolderAlertDialogBinding
import unnamed.MoveToFolderListener
import unnamed.injector

class MoveToFolderDialogFragment : BaseLoggedInDialogFragment()
{
    // A stored id of 0 means that no current folder was passed
    private val currentFolderId: Int? by lazy {
        // getInt returns 0 for a missing key, so an omitted id also reads as null.
        requireArguments().getInt("current-folder-id").takeIf { it != 0 }
    }
    private val sourceFolderType: FolderType? by lazy {
        // An absent argument reaches fromName as an empty string.
        FolderType.fromName(requireArguments().getString("source-folder-type", ""))
    }
    @Inject
    lateinit var moveToFolderViewModelFactory: MoveToFolderViewModel.ViewModelFactory
    internal lateinit var moveToFolderListener: MoveToFolderListener

    companion object
    {
        fun newInstance(currentFolderId: Int?, sourceFolderType: FolderType?): MoveToFolderDialogFragment
        {
            val fragment = MoveToFolderDialogFragment()
            val arguments = Bundle()
            // Null values are not stored at all, and the lazy readers above turn them back into
            // null.
            currentFolderId?.let { arguments.putInt("current-folder-id", it) }
            sourceFolderType?.let { arguments.putString("source-folder-type", it.name) }
            fragment.arguments = arguments
            return fragment
        }
    }

    private fun createViewModel(): MoveToFolderViewModel
    {
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T
            {
                // The click listener holds this fragment so that a click can cancel the dialog and
                // reach moveToFolderListener.
                return moveToFolderViewModelFactory.create(ItemClickListener(this@MoveToFolderDialogFragment), currentFolderId, sourceFolderType) as T
            }
        }).get(MoveToFolderViewModel::class.java)
        // Loading starts each time the dialog is built, and a failed fetch cancels the dialog,
        // which leads to onReset.
        viewModel.loadFolders(requireContext(), { dialog?.cancel() })
        return viewModel
    }

    override fun onCancel(dialog: DialogInterface)
    {
        super.onCancel(dialog)
        moveToFolderListener.onReset()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // If there is no dispatcher, or injection yields null, onCreate stops here and the
        // listener stays unset.
        injector()!!.dispatcher?.injectMoveToFolderDialogFragment(this) ?: return
        // The parent fragment is chosen first, and the chosen host must implement
        // MoveToFolderListener or the cast throws.
        moveToFolderListener = if (parentFragment != null) parentFragment as MoveToFolderListener else activity as MoveToFolderListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        val binding = DataBindingUtil.inflate<MoveToFolderAlertDialogBinding>(LayoutInflater.from(activity), R.layout.move_to_folder_alert_dialog, null, false)
        binding.setViewModel(createViewModel())
        // The negative button goes through cancel so that onCancel runs and the listener is reset.
        builder.setView(binding.root)
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
        return builder.create()
    }
}
