/*
 * Downloads message attachments in two ways: by handing them to the Android DownloadManager after
 * a storage permission check, or by streaming them into a temporary file while reporting progress.
 * downloadWithPermission sends messages where isHive() is true down a coroutine path and all
 * others down an Rx path. Both paths put a -1 placeholder in downloadIds until the manager returns
 * an id, then emit true on statusStream. downloadReceiver drops the entry when the system reports
 * completion. downloadAttachment streams through createDownloadFlow and downloadToFile, then moves
 * the finished file and records its FileProvider uri, which fetchFileUri later looks up.
 */
package to.go.bratanix.attachments

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.fragment.app.FragmentActivity
import com.github.florent37.runtimepermission.RuntimePermission
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import to.go.bratanix.attachments.DownloadStatus.Complete
import to.go.bratanix.attachments.DownloadStatus.Failed
import to.go.bratanix.attachments.DownloadStatus.Running
import to.go.bratanix.attachments.DownloadStatus.Starting
import unnamed.ConsumableValue
import unnamed.DownloadSource
import unnamed.FileDownloader
import unnamed.LoggerFactory
import unnamed.Message
import unnamed.MessageSyncService
import unnamed.MimePartId
import unnamed.MimePartInfo
import unnamed.SessionFileUtils
import unnamed.filterRecipientsByType
import unnamed.flattenToPairs
import unnamed.isHive

class DownloadHelper(
    private val context: Context,
    private val fileDownloader: FileDownloader,
    private val messageService: MessageSyncService,
    private val sessionFileUtils: SessionFileUtils,
    private val compositeDisposable: CompositeDisposable,
    private val sessionCoroutineScope: CoroutineScope
) {

    /**
     * A PublishSubject replays nothing, so subscribers to statusStream only see enqueues that
     * happen after they subscribe.
     */
    private val statusSubject = PublishSubject.create<ConsumableValue<Boolean>>()
    /**
     * Maps an attachment id to its DownloadManager id, with -1 meaning the enqueue is still in
     * progress; any key present blocks a repeat request for that id.
     */
    private val downloadIds = HashMap<String, Long>()
    val statusStream: Observable<ConsumableValue<Boolean>> = statusSubject.hide()

    val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                // Removing through the values view drops the first entry whose DownloadManager id
                // matches, which lets that attachment be requested again.
                downloadIds.values.remove(downloadId)
            }
        }
    }

    /**
     * The early return makes repeated requests for a pending or enqueued id do nothing.
     */
    fun downloadWithPermission(activity: FragmentActivity, id: String, message: Message) {
        if (downloadIds.containsKey(id)) {
            return
        }

        requestStoragePermission(activity) {
            if (message.isHive()) {
                fileDownload(id, message)
            } else {
                startDownloadSubscription(id, message)
            }
        }
    }

    /**
     * Looks up the uri by file id first and only falls back to the message-and-file lookup when
     * the first one yields nothing.
     */
    fun fetchFileUri(mid: String, fileId: String): Single<Uri> {
        return messageService.observeFileById(fileId)
            .map { it.uri }
            .switchIfEmpty(fetchStoredUri(mid, fileId))
            .subscribeOn(Schedulers.io())
    }

    /**
     * Once the stored file is found, its record is deleted before the uri is emitted, so a failed
     * delete surfaces as an error instead of a uri.
     */
    private fun fetchStoredUri(mid: String, fileId: String): Single<Uri> {
        return messageService.observeFile(mid, fileId)
            .flatMapSingle { file ->
                messageService.deleteMessageFile(mid, fileId)
                    .toSingleDefault(file.uri)
            }
    }

    /**
     * Only forgets the ids so they can be requested again; downloads already enqueued keep
     * running.
     */
    fun clearDownloadIds() {
        downloadIds.clear()
    }

    private fun fileDownload(id: String, message: Message) {
        val (recipientId, mimePart) = findMimePart(message, id) ?: run {
            LOG.debug("Failed to get mimePart for the fileId $id, download failed")
            return
        }

        // The placeholder is set before the coroutine starts, so a second call made during the
        // link lookup is stopped by the containsKey check.
        downloadIds[id] = -1
        sessionCoroutineScope.launch {
            try {
                val downloadLinkDetails = fileDownloader.getMimePartDownloadLink(message, recipientId, mimePart)
                val downloadId = fileDownloader.enqueueDownload(
                    downloadLinkDetails,
                    mimePart.fileName,
                    mimePart.mimeType,
                    id,
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                )
                downloadIds[id] = downloadId
                // Emission is moved to the main thread, matching the Rx path, which observes on
                // the main thread.
                withContext(Dispatchers.Main) { statusSubject.onNext(ConsumableValue(true)) }
            } catch (e: Throwable) {
                // On the JVM, kotlinx's CancellationException is this same type, so rethrowing
                // keeps cancellation of the session scope from being logged as a failed download.
                if (e is CancellationException) {
                    throw e
                }
                // Dropping the placeholder lets the user retry this attachment.
                downloadIds.remove(id)
                LOG.error("Failed to download file : $id", e)
            }
        }
    }

    fun downloadAttachment(
        message: Message,
        fileId: String,
        fileName: String
    ): Observable<DownloadStatus> {

        // Keeps only the last path segment, so "a/b/report.pdf" becomes "report.pdf"; "." and ".."
        // are rejected because they name directories, not files.
        val localFileName = File(fileName).name
        if (localFileName == "." || localFileName == "..") {
            return Observable.just(Failed)
        }

        val source = if (message.isHive()) {
            // If no attachment or inline part has this id, the caller gets a single Failed status.
            val (recipientId, mimePart) = findMimePart(message, fileId)
                ?: return Observable.just(Failed)
            fileDownloader.downloadStreaming(message, recipientId, mimePart)
        } else {
            fileDownloader.downloadContent(fileId, message.messageId, message.headers.messageHeaderId)
        }

        // subscribeOn(io) makes the blocking openStream and read calls in downloadToFile run off
        // the calling thread.
        return source. subscribeOn(Schedulers.io())
                .flatMap { createDownloadFlow(it, localFileName)  }
                .map { status ->
                    if (status is Complete) {
                        val file = sessionFileUtils.getDownloadFile(localFileName)
                        // The temporary file is moved to its download location before the uri is
                        // built, because the FileProvider uri has to point at where the file is
                        // finally stored.
                        status.fileUri.toFile().renameTo(file)
                        val uri = resolveFileUri(file)
                        messageService.recordDownloadedFile(message.messageId, fileId, uri)

                        // change downloadUri to file path from which the file is being read
                        // to file path where its stored
                        status.copy(fileUri = uri)
                    } else {
                        status
                    }
                }
    }

    /**
     * Observable.create runs the whole copy synchronously on subscription; disposing early deletes
     * the partial temp file.
     */
    private fun createDownloadFlow(source: DownloadSource, fileName: String): Observable<DownloadStatus> {
        val file = sessionFileUtils.getTemporaryFile(fileName)

        return Observable.create<DownloadStatus> { emitter ->
            downloadToFile(source, file, emitter)
        }.doOnDispose {
            deleteFile(file)
        }
    }

    /**
     * Failures are turned into Failed followed by onComplete, never onError, so downstream
     * operators always receive a status.
     */
    private fun downloadToFile(source: DownloadSource, cacheFile: File, emitter: ObservableEmitter<DownloadStatus>) {
        try {
            source.openStream().use { input ->
                cacheFile.outputStream().use { output ->
                    emitter.onNext(Starting)

                    var totalRead = 0L
                    // 8 × 1024 gives an 8192-byte buffer.
                    val data = ByteArray(BUFFER_SIZE * 1024)
                    val contentLength = source.contentLength()
                    var count = input.read(data)
                    while (count >= 0) {
                        output.write(data, 0, count)
                        totalRead += count.toLong()
                        count = input.read(data)
                        // Progress is reported after the next read, so the final -1 read still
                        // reports the full total; for example, 40000 bytes read of 40000 gives
                        // Running(100), and 8192 of 40000 gives 819200 / 40000 = 20. A length of
                        // zero or less skips progress entirely.
                        if (contentLength > 0) emitter.onNext(Running((totalRead * 100 / contentLength).toInt()))
                    }

                    val fileUri = Uri.fromFile(cacheFile)
                    emitter.onNext(Complete(fileUri))
                    emitter.onComplete()
                }
            }
        } catch (e: Exception) {
            LOG.error("Failed to download", e)
            deleteFile(cacheFile)
            emitter.onNext(Failed)
            emitter.onComplete()
        }
    }

    private fun deleteFile(cacheFile: File) {
        cacheFile.delete()
    }

    /**
     * getUriForFile throws IllegalArgumentException if the file lies outside the paths configured
     * for this provider authority.
     */
    private fun resolveFileUri(file: File) : Uri =
        FileProvider.getUriForFile(context, "email.titan.app.provider.clientSideLogProvider", file)

    private fun startDownloadSubscription(id: String, message: Message) {
        // The placeholder blocks duplicate requests while the first part is being fetched.
        downloadIds[id] = -1
        // Adding the subscription to compositeDisposable ties its lifetime to whoever disposes
        // that container.
        fileDownloader.fetchFirstPart(id, message.messageId, message.headers.messageHeaderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ uWFile ->
                val downloadId = fileDownloader.enqueueDownload(uWFile.url, uWFile.fileName, uWFile.mimeType, id, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                downloadIds[id] = downloadId
                statusSubject.onNext(ConsumableValue(true))
            }, {
                downloadIds.remove(id)
                LOG.error("Failed to download file : $id", it)
            }).addTo(compositeDisposable)
    }

    /**
     * Returns the first recipient and part pair whose part id matches, searching attachment and
     * inline recipients, or null when the filter yields null or nothing matches.
     */
    private fun findMimePart(message: Message, mimePartId: String): Pair<MimePartId, MimePartInfo>? =
        message.filterRecipientsByType(MimePartId.Attachment, MimePartId.Inline)
            ?.flattenToPairs()
            ?.firstOrNull { it.second.id == mimePartId }

    /**
     * When permission is denied, block never runs, so no downloadIds entry is created and the
     * request can be made again.
     */
    private fun requestStoragePermission(activity: FragmentActivity, block: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            block.invoke() // API 29 and above skip the storage permission request
        } else {
            RuntimePermission.askPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onAccepted { block.invoke() }
                .onDenied { LOG.debug("Storage permission not granted") }
                .onForeverDenied { LOG.debug("Storage permission not granted permanently") }
                .ask()
        }
    }

    companion object {
        private const val BUFFER_SIZE = 8
        private val LOG = LoggerFactory.getLogger(DownloadHelper::class.java, "download-helper")
    }

}
