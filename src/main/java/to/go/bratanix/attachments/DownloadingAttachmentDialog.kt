/*
 * Shows a progress dialog that opens an attachment, downloading it first when needed. onCreate
 * injects dependencies, reads the Bundle built by newInstance and creates the DownloadViewModel.
 * The view model's fileUri is tried first: success opens the file and dismisses, and an error
 * starts the download. Complete and Failed statuses from the view model then open the file or show
 * a toast, and both dismiss. The layout binds the view model's progress fields, and the cancel
 * button disposes the download before dismissing.
 */
package to.go.bratanix.attachments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider

import email.titan.app.R

import javax.inject.Inject

import to.go.bratanix.BaseLoggedInDialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.ViewModel
import androidx.databinding.DataBindingUtil
import unnamed.DialogProgressBinding
import unnamed.UriUtils
import unnamed.NetworkChecker
import unnamed.UploadFileItem
import unnamed.addToDialogFragment
import unnamed.injector

class DownloadingAttachmentDialog : BaseLoggedInDialogFragment() {
    companion object {
        /**
         * These keys must match the ones readArguments uses; THREADID is stored only when threadId
         * is non-null.
         */
        fun newInstance(
            fileInfo: UploadFileItem,
            mid: String,
            eventTrackingId: String,
            isDraft: Boolean,
            threadId: Long?
        ): DownloadingAttachmentDialog {
            return DownloadingAttachmentDialog().apply {
                arguments = Bundle().apply {
                    putString("FILE_ID", fileInfo.fileId)
                    putString("FILE_NAME", fileInfo.fileName)
                    putString("FILE_TYPE", fileInfo.contentType)
                    putString("MID", mid)
                    putString("EVENT_TRACKING_ID", eventTrackingId)
                    putBoolean("IS_DRAFT", isDraft)
                    threadId?.also { putLong("THREADID", it) }
                }
            }
        }
    }

    @Inject lateinit var viewModelFactory: DownloadViewModel.ViewModelFactory

    private lateinit var binding: DialogProgressBinding
    private lateinit var fileId: String
    private lateinit var viewModel: DownloadViewModel
    private lateinit var mid: String
    private var fileName: String? = null
    private var fileType: String? = null
    private lateinit var eventTrackingId: String
    private var isDraft: Boolean = false
    private var threadId: Long? = 0

    private fun readArguments() {
        // With no arguments the lateinit fields stay unset, and the factory in setupViewModel
        // throws when it first reads fileId.
        arguments?.apply {
            // The !! reads make FILE_ID, MID and EVENT_TRACKING_ID mandatory; a missing one throws
            // NullPointerException here.
            fileId = getString("FILE_ID")!!
            mid = getString("MID")!!
            fileName = getString("FILE_NAME")
            fileType = getString("FILE_TYPE")
            eventTrackingId = getString("EVENT_TRACKING_ID")!!
            isDraft = getBoolean("IS_DRAFT")
            // getLong returns 0 for an absent key, so a null threadId given to newInstance reaches
            // the view model as 0, not null.
            threadId = getLong("THREADID")
        }
    }

    private fun setupViewModel() {
        // A custom factory is needed because the view model takes constructor arguments.
        // ViewModelProvider calls it only when no instance is stored for this fragment, so a
        // retained instance keeps the arguments it was first built with.
        viewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return viewModelFactory.create(
                        fileId, mid, fileName, fileType, eventTrackingId, isDraft, threadId
                    ) as T
                }
            }
        ).get(DownloadViewModel::class.java)

        // The fragment is the lifecycle owner, so status updates are delivered only while it is at
        // least started.
        viewModel.status.observe(this) { handleDownloadStatus(it) }

        (
            viewModel.fileUri.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // A file that is already stored skips the download entirely.
                        openFile(it)
                        dismiss()
                    },
                    {
                        // Any error from the lookup starts the download instead.
                        viewModel.startDownload()
                    }
                )
        ).addToDialogFragment(this)
    }

    private fun handleDownloadStatus(status: DownloadStatus) {
        when (status) {
            is DownloadStatus.Complete -> {
                openFile(status.fileUri)
                dismiss()
            }
            DownloadStatus.Failed -> {
                // Connectivity is checked when the failure arrives, to choose between the offline
                // message and the generic one.
                if (!NetworkChecker.isConnected(requireContext())) {
                    showToast(R.string.no_internet_connection)
                } else {
                    showToast(R.string.download_failed)
                }

                dismiss()
            }
            else -> Unit
        }
    }

    private fun onCancelClick(view: View) {
        // Disposing first stops the download subscription before the dialog closes.
        viewModel.cancel()
        dismiss()
    }

    private fun showToast(@StringRes messageRes: Int) {
        Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show()
    }

    fun showUnableToOpenFile() {
        Toast.makeText(
            requireContext(),
            R.string.unable_to_open_file,
            Toast.LENGTH_SHORT
        )
            .show()
    }

    private fun openFile(uri: Uri) {
        val openFileIntent = Intent(Intent.ACTION_VIEW)
        // The platform MIME type is preferred, then the stored fileType, and
        // application/octet-stream is dropped at both steps. For example, a Uri resolving to
        // application/octet-stream with fileType image/png opens as image/png, while octet-stream
        // from both gives null.
        val mimeType =
            UriUtils.getMimeType(uri, requireContext())
                ?.takeIf { it != "application/octet-stream" }
                ?: fileType?.takeIf { it != "application/octet-stream" }

        if (mimeType == null) {
            showUnableToOpenFile()
            return
        }

        openFileIntent.setDataAndType(uri, mimeType)
        // Lets the app that handles the intent read the Uri.
        openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            requireContext().startActivity(openFileIntent)
        } catch (e: ActivityNotFoundException) {
            showUnableToOpenFile()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.SimpleDialog)
        // Back presses and outside taps cannot close the dialog; it closes through the cancel
        // button, an opened file or a Failed status.
        isCancelable = false
        // Without a component to inject from, the dialog is left uninitialized
        injector()!!.dispatcher?.injectDownloadingAttachmentDialog(this) ?: return
        // Arguments must be read before setupViewModel, whose factory passes these fields to the
        // view model.
        readArguments()
        setupViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.dialog_progress,
                container,
                false
            )

        binding.setLifecycleOwner(this)
        // viewModel is set only in setupViewModel, so this relies on onCreate having got past the
        // injection; after the early return the lateinit access throws.
        binding.setViewModel(viewModel)

        binding.progressTitle.setText(R.string.opening_attachment)
        // fileName may be null, in which case the message shows as empty.
        binding.progressMessage.text = fileName
        binding.cancelButton.setOnClickListener { onCancelClick(it) }

        return binding.root
    }
}
