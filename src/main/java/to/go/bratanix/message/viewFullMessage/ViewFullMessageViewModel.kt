/*
 * Loads a message body for the full-message screen and publishes it, together with the message's
 * inline attachments, through LiveData. At construction a TaskRunner job picks one of two paths.
 * Short bodies are formatted into HTML and posted directly. Long bodies are posted as a file URL
 * to a per-message cache file, which is downloaded and written first if it does not exist.
 * Alongside this, each message emission is mapped to its attachments and posted. Every
 * subscription, and the job itself, is held in one CompositeDisposable that onCleared disposes.
 */
package to.go.bratanix.message.viewFullMessage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import unnamed.InlineImgRes
import unnamed.AttachmentHelper
import androidx.lifecycle.ViewModel
import unnamed.HtmlBody
import unnamed.MessageBodyFormatter
import unnamed.MessageSyncService
import androidx.compose.runtime.mutableStateOf
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.SessionFileUtils
import unnamed.TaskRunner
import unnamed.ViewEvent
import io.reactivex.rxkotlin.addTo
import unnamed.LoggerFactory

class ViewFullMessageViewModel(
    private val messageService: MessageSyncService,
    private val attachmentHelper: AttachmentHelper,
    private val sessionFileUtils: SessionFileUtils,
    private val messageId: String,
    private val messageHeaderId: String,
    private val isLongBody: Boolean
) : ViewModel() {

    val events = mutableStateOf<ViewEvent?>(null)
    /**
     * Exposed as read-only LiveData, and cast back to MutableLiveData inside the class to post.
     * postValue can be called from any thread.
     */
    val inlineImagesLiveData: LiveData<List<InlineImgRes>> = MutableLiveData()
    val bodyLiveData: LiveData<MessageBody> = MutableLiveData()

    /**
     * The file is named after messageId, so each message maps to a single cache file.
     */
    private val cacheFile: File by lazy { sessionFileUtils.getFile("$messageId.html") }
    private val cacheFileUrl: String by lazy { cacheFile.toURI().toString() }
    private val disposables = CompositeDisposable()

    init {
        TaskRunner.execute {
            if (!isLongBody) loadExpandedBody() else loadLongBody()

            // Runs again on each emission of observeMessage, so the attachment list is re-posted
            // whenever the message changes.
            messageService.observeMessage(messageId)
                .flatMapSingle { attachmentHelper.getMessageAttachments(it) }
                .subscribe({
                    (inlineImagesLiveData as MutableLiveData<List<InlineImgRes>>).postValue(it)
                }, {
                    LOG.error("Failed to get inline attachments for $messageId, isLongBody: $isLongBody.", it)
                }).addTo(disposables)
        }.addTo(disposables)
    }

    private fun loadLongBody() {
        // Cached file first, otherwise download the body into the cache
        Observable.concat(
            fetchCachedBody(),
            downloadBodyToCache()
        ).firstOrError()
            .subscribe({
                LOG.debug("Long body fetched, mid: $messageId, mhid: $messageHeaderId")
                (bodyLiveData as MutableLiveData<MessageBody>).postValue(it)
            }, {
                LOG.debug("Failed to fetch long body", it)
            })
            .addTo(disposables)
    }

    private fun fetchCachedBody(): Observable<UrlLink> {
        // The existence check runs when the item is emitted at subscription. A missing file
        // therefore gives an empty completion rather than an error.
        return Observable.just(UrlLink(cacheFileUrl))
            .filter { cacheFile.exists() }
    }

    private fun loadExpandedBody() {
        // normal message fetch
        messageService.getMessageHeaderIdById(messageId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                (bodyLiveData as MutableLiveData<MessageBody>).postValue(HtmlBody(MessageBodyFormatter.format(it)))
            }, {
                LOG.debug("Failed to get expanded message body", it)
            })
            .addTo(disposables)
    }

    private fun downloadBodyToCache(): Observable<UrlLink> {
        // Each fetched body overwrites cacheFile with formatted HTML before the file URL is
        // emitted. Only the first result is used, because firstOrError upstream disposes after one
        // value.
        return messageService.observeMessage(messageId)
            .flatMap { messageService.fetchMessageBody(it) }
            .map {
                cacheFile.writeText(MessageBodyFormatter.format(it))
                UrlLink(cacheFileUrl)
            }
    }


    override fun onCleared() {
        // Stops the load, the attachment subscription and the TaskRunner job that are still
        // running, so none of them keeps posting through this ViewModel.
        disposables.dispose()
        super.onCleared()
    }

    interface Factory {
        fun create(
            messageId: String,
            messageHeaderId: String,
            isLongBody: Boolean
        ): ViewFullMessageViewModel
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(ViewFullMessageViewModel::class.java, "view-full-message-fragment-view-model")
    }

}
