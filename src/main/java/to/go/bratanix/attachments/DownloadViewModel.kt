/*
 * Holds the state of one attachment download for a dialog. Construction records a preview event.
 * startDownload looks up the message, then asks the download helper for statuses and handles them
 * on the main thread. Starting and Running feed the bound loading and progress fields. Complete
 * and Failed, and any error in the chain as Failed, are posted to the status LiveData. fileUri is
 * a separate lookup for an already stored file, and cancel and onCleared both dispose the
 * composite that holds the download subscription.
 */
package to.go.bratanix.attachments

import android.net.Uri

import androidx.lifecycle.LiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import unnamed.EventAttributes
import unnamed.FileDownloader
import androidx.databinding.ObservableInt
import unnamed.Logger
import unnamed.LoggerFactory
import unnamed.MailEventReporter
import unnamed.MessageSyncService
import androidx.lifecycle.MutableLiveData
import unnamed.PerformanceTracker
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

@Suppress("UnstableApiUsage")
class DownloadViewModel(
    private val fileId: String,
    private val mid: String,
    private val fileName: String?,
    private val fileType: String?,
    private val eventTrackingId: String,
    private val isDraft: Boolean,
    private val threadId: Long?,
    private val downloadHelper: DownloadHelper,
    private val performanceTracker: PerformanceTracker,
    private val messageService: MessageSyncService,
    medusaEventManager: MailEventReporter,
) : ViewModel() {
    companion object {
        private val LOGGER: Logger =
            LoggerFactory.getLogger(
                DownloadViewModel::class.java,
                "download-attachment-dialog"
            )
    }

    /**
     * Only Complete and Failed are posted here; Starting and Running go to the bound fields
     * instead.
     */
    private val statusLiveData = MutableLiveData<DownloadStatus>()
    val status: LiveData<DownloadStatus> get() = statusLiveData
    /**
     * Last value from a Running status; starts at 0.
     */
    val progress = ObservableInt(0)
    val loading = ObservableBoolean(false)
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * A getter, so each read calls fetchFileUri again and returns a new Single.
     */
    val fileUri: Single<Uri> get() = downloadHelper.fetchFileUri(mid, fileId)

    /**
     * A disposed CompositeDisposable disposes anything added to it later, so a startDownload call
     * after cancel is disposed at once.
     */
    fun cancel() {
        disposables.dispose()
    }

    init {
        // split always yields at least one segment, so last never throws, and a null name gives
        // null. For example, "report.pdf" gives "pdf".
        val attachmentExtension = fileName?.split('.')?.last()
        medusaEventManager.trackAttachmentPreview(
            attachmentExtension,
            isDraft,
            fileId,
            mid,
            threadId
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Each call adds a new subscription. The lookup and download are subscribed on the io
     * scheduler, and results are handled on the main thread, where setValue and the bound fields
     * may be updated.
     */
    fun startDownload() {
        // Case where we don't get the file name in the arguments
        val fileNameWithType = fileName ?: FileDownloader.buildFileName(fileId, fileType)
        messageService.observeMessage(mid)
                .flatMap { message -> downloadHelper.downloadAttachment(message, fileId, fileNameWithType) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ status ->
                    when (status) {
                        DownloadStatus.Starting -> loading.set(true)
                        is DownloadStatus.Running -> progress.set(status.progress)
                        is DownloadStatus.Complete -> {
                            statusLiveData.setValue(status)
                            // stopAction is reached only for Complete, not for Failed or a chain
                            // error.
                            performanceTracker.stopAction(eventTrackingId, EventAttributes.empty())
                        }
                        // Failed from the helper and an error in the chain, handled below, end in
                        // the same Failed status, so observers handle both the same way.
                        DownloadStatus.Failed -> statusLiveData.setValue(status)

                    }
                }, { error ->
                    statusLiveData.setValue(DownloadStatus.Failed)
                    LOGGER.error("Failed to download file : $fileId", error)
                }).addTo(disposables)
    }

    /**
     * Injected into the dialog, which passes its parsed arguments in this order; the other
     * constructor dependencies are not parameters here, so the implementation has to supply them.
     */
    interface ViewModelFactory {
        fun create(
            fileId: String,
            mid: String,
            fileName: String?,
            fileType: String?,
            eventTrackingId: String,
            isDraft: Boolean,
            threadId: Long?
        ): DownloadViewModel
    }

}
