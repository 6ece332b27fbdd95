/*
 * Drives a feedback screen: on creation it uploads the app's client-side log files and tracks how
 * that went in state, lets the user attach more files, and sends the feedback with every uploaded
 * file id. Log files go through uploadPreparedFiles, which zips one prepareUpload per URI and sets
 * state to Completed or Retry; retryUploads re-enters that path. User attachments go through
 * uploadFiles, which fetches an upload session per URI, adds the item to attachments, then uploads
 * it. canSubmit and submit both require state to be Completed, and submit reports its progress
 * through events. All subscriptions share one CompositeDisposable, which is disposed in onCleared.
 */
package to.go.bratanix.feedback

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import email.titan.app.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.min
import to.go.bratanix.session.SessionsManager
import unnamed.AnonymousFeedbackRequest
import unnamed.AttachmentClickListener
import unnamed.AuthenticatedFeedbackRequest
import androidx.lifecycle.ViewModel
import androidx.databinding.ObservableBoolean
import unnamed.BuildConfig
import io.reactivex.rxkotlin.addTo
import unnamed.FeedbackService
import unnamed.FileUploader
import unnamed.FileUtils
import me.tatarka.bindingcollectionadapter2.ItemBinding
import unnamed.RequestIdGenerator as IdGenerator
import unnamed.LogFileHelper
import unnamed.LoggerFactory
import unnamed.Message
import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableArrayList
import unnamed.UploadProgressListener
import unnamed.UploadFileItem
import unnamed.UploadLogFileMetaResponse as UploadMeta
import unnamed.UriUtils
import unnamed.AccountInfo as UserCredentials
import unnamed.LoginType
import to.go.bratanix.session.SessionSelection
import unnamed.combineLiveData
import unnamed.isValidEmail

class FeedbackViewModel(
    private val appContext: Context,
    private val isAuthenticated: Boolean,
    private val fileUploader: FileUploader,
    private val feedbackService: FeedbackService,
    val sessionsManager: SessionsManager
) : ViewModel() {

    sealed class UiState {
        data class Error(val throwable: Throwable) : UiState()
        object SendingState : UiState()
        object IdleState : UiState()
    }

    private val uploadedFileIds = mutableListOf<String>()
    /**
     * Empty when not authenticated. Its emptiness picks the anonymous or authenticated send and
     * feeds canSubmit.
     */
    private val userEmail: String = if (isAuthenticated) sessionsManager.getCurrentUserName() else ""
    private val userCredentials: UserCredentials? = if (isAuthenticated) sessionsManager.getCurrentAccountInfo() else null
    /**
     * Taken from the same call as userEmail when authenticated, null otherwise, and passed to
     * every fetchUploadSession.
     */
    private val sessionId: String? = if (isAuthenticated) sessionsManager.getCurrentUserName() else null
    /** How the signed-in user's session was made, which the upload sessions of their files are asked for with. */
    private val loginType: LoginType? = when (sessionsManager.currentSession) {
        is SessionSelection.MailSelection -> LoginType.MAIL
        is SessionSelection.CustomerSelection -> LoginType.CUSTOMER
        else -> null
    }.takeIf { isAuthenticated }

    private val disposables = CompositeDisposable()
    /**
     * Used only for log uploads in prepareUpload; user attachments report progress through their
     * own UploadFileItem instead.
     */
    private val progressListener = NoOpProgressListener()

    /**
     * Starts as Cancelled, so canSubmit and submit stay blocked until uploadPreparedFiles, or
     * sendLogs when there are no log files, sets Completed.
     */
    private val mutableState = MutableLiveData<UploadResult>(UploadResult.Cancelled)
    val state: LiveData<UploadResult>
        get() = mutableState

    val attachments = ObservableArrayList<UploadFileItem>()
    /**
     * Removal matches by fileId, so any item with that id is removed. When nothing matches,
     * remove(null) changes nothing.
     */
    val attachmentAdapter = ItemBinding.of<UploadFileItem>(22, R.layout.attachment_item_view)
        .bindExtra(23, object : AttachmentClickListener {
            override fun onRemoveClick(fileInfo: UploadFileItem) {
                attachments.remove(attachments.firstOrNull {
                    it.fileId == fileInfo.fileId
                })
            }

            override fun onItemClick(message: Message, fileInfo: UploadFileItem) {
                LOG.debug("Attachment item clicked")
            }
        })

    val alternateEmailState = MutableLiveData("")

    private val mutableEvents = MutableLiveData<UiState>()
    val events: LiveData<UiState>
        get() = mutableEvents

    /**
     * True only once state is Completed and either the user's email is known or the alternate
     * email is valid. For example, an anonymous user with an alternate email of "" stays blocked
     * even after the logs upload.
     */
    val canSubmit = state.combineLiveData(alternateEmailState) { uploadingState, alternateEmail ->
        uploadingState is UploadResult.Completed &&
            (!isUserEmailEmpty() || isValidEmail(alternateEmail ?: ""))
    }
    /**
     * Set to true only in sendLogs, when there are no log files to upload.
     */
    val uploadingState = ObservableBoolean(false)

    companion object {
        private val LOG = LoggerFactory.getLogger(FeedbackViewModel::class.java, "feedback")
    }

    /**
     * No scheduler is given, so sendLogs runs synchronously on the thread that constructs the view
     * model.
     */
    init {
        // Upload the client-side log files
        Completable.fromAction {
                sendLogs()
            }.subscribe().addTo(disposables)
    }

    fun buildAttachment(context: Context, fileUri: Uri, fileId: String): UploadFileItem {
        val fileName = UriUtils.getFileName(fileUri, context)
        val fileSize = UriUtils.getFileSize(fileUri, context)
        val contentType = UriUtils.getMimeType(fileUri, context)
        val fileIconResId = FileUtils.getFileIconResId(fileName)
        return UploadFileItem(fileId, fileName, fileSize, fileIconResId, contentType, true, true, false)
    }

    private fun sendFeedback(
        subject: String,
        body: String,
        files: List<String>,
        alternateEmail: String
    ): Completable {
        // Authenticated users are named by their session's user name, and anonymous ones by the
        // email they typed.
        val userName = if (isAuthenticated) sessionsManager.getCurrentUserName() else alternateEmail

        // Branches on userEmail rather than on isAuthenticated, though userEmail is empty exactly
        // when not authenticated.
        return if (userEmail.isNotEmpty()) {
            feedbackService.sendAuthenticated(
                AuthenticatedFeedbackRequest(
                    userEmail, userCredentials!!, body, subject, files, userName
                )
            )
        } else {
            // Each anonymous send gets a new fallback id.
            val sessionId = IdGenerator.fallbackId()
            feedbackService.sendAnonymous(
                AnonymousFeedbackRequest(
                    sessionId, body, subject, files, userName
                )
            )
        }
    }

    fun submit(body: String, alternateEmail: String) {
        // Returns silently until the uploads are Completed, matching canSubmit.
        if (state.value !is UploadResult.Completed) return
        LOG.debug(LogFileHelper.createSessionTag())
        mutableEvents.value = UiState.SendingState
        // Example: body "Crash\nDetails" gives subject "Crash". A 250-character body with no
        // newline gives its first 100 characters.
        val subject = if (BuildConfig.isAddSubject()) {
            val firstLineEnd = body.indexOf('\n').let { if (it == -1) body.length else it }
            body.substring(0, min(firstLineEnd, 100))
        } else {
            ""
        }

        // Log file ids come first. Attachments are added before their upload finishes, so ids of
        // uploads still in flight are included.
        val files = uploadedFileIds + attachments.map { it.fileId }
        val disposable = sendFeedback(subject, body, files, alternateEmail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // IdleState after SendingState signals that the send succeeded.
                mutableEvents.value = UiState.IdleState
            }, {
                mutableEvents.value = UiState.Error(it)
            })
        disposable.addTo(disposables)
    }

    // Upload files and add to the attachment adapter
    fun uploadFiles(fileURIs: List<Uri>, context: Context) {
        // Each URI gets its own upload session and subscription. A failed session fetch is only
        // logged, and no attachment is added.
        fileURIs.forEach {
            val disposable = fileUploader
                .fetchUploadSession(userEmail, loginType, sessionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ meta ->
                    onMetaReceived(meta, it, context)
                }, { LOG.debug("Failed to send file meta $it") })
            disposable.addTo(disposables)
        }
    }

    private fun onMetaReceived(meta: UploadMeta, uri: Uri, context: Context) {
        LOG.debug("File $uri meta sent with id : ${meta.uploadSession.fileId}")
        val attachment = buildAttachment(context, uri, meta.uploadSession.fileId)
        attachments.add(attachment)
        // The attachment itself is passed as the progress listener.
        val disposable = fileUploader.uploadFromUri(meta.uploadSession.uploadUrl, uri, attachment)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                attachment.isUploading = false
                // Removing and re-adding at the same index makes the observable list report a
                // change there, so the row rebinds with isUploading false. The index is -1 when
                // the user removed the item during the upload.
                val index = attachments.indexOf(attachment)
                if (index != -1) {
                    attachments.remove(attachment)
                    attachments.add(index, attachment)
                } else {
                    LOG.debug("Attachment not found after uploading $attachment")
                }
            }, {
                LOG.debug("Failed to upload file $it")
                // Dropping the item keeps its file id out of the list sent by submit.
                attachments.remove(attachment)
            })
        disposable.addTo(disposables)
    }

    /**
     * A failure at any step becomes Result.Error, so one bad file does not fail the zip in
     * uploadPreparedFiles.
     */
    private fun prepareUpload(fileUri: Uri): Observable<Result> {
        return fileUploader
            .fetchUploadSession(userEmail, loginType, sessionId)
            .flatMap {
                fileUploader
                    .uploadFromUri(it.uploadSession.uploadUrl, fileUri, progressListener)
                    .andThen(Observable.just<Result>(Result.Success(it.uploadSession.fileId)))
            }
            .onErrorReturn { Result.Error(fileUri, it) }
    }

    /** Uploads the log files whose upload failed again. */
    fun retryUploads(fileUris: List<Uri>) = uploadPreparedFiles(fileUris)

    private fun uploadPreparedFiles(fileUris: List<Uri>) {
        // zip waits for every URI. With two URIs where one fails, the success id is kept and state
        // becomes Retry with one URI-error pair. An empty list emits nothing, so state stays
        // unchanged.
        val disposable = Observable
            .zip(fileUris.map { prepareUpload(it) }) { values -> values.map { it as Result } }
            .subscribe({ result ->
                val success = result.filterIsInstance<Result.Success>().map { it.id }
                val errors = result.filterIsInstance<Result.Error>()
                    .map { it.fileURI to it.throwable }
                // Ids accumulate across retries, so earlier successes are still sent.
                uploadedFileIds.addAll(success)
                if (errors.isNotEmpty()) {
                    mutableState.value = UploadResult.Retry(errors)
                } else {
                    mutableState.value = UploadResult.Completed
                }
            }, { err -> mutableState.value = UploadResult.Retry(fileUris.map { it to err }) })
        disposable.addTo(disposables)
    }

    private fun sendLogs() {
        // Reads the log URIs from the client-side log provider for the named log file.
        val logFilesUri = LogFileHelper.getLogUris(appContext, "email.titan.app.provider.clientSideLogProvider", "titanmail.log")
        LOG.debug("Sending logFilesUri $logFilesUri")
        if (logFilesUri.isEmpty()) {
            uploadingState.set(true)
            LOG.warn("Logs are empty")
            // With no log files there is nothing to wait for, so submitting is unblocked at once.
            mutableState.value = UploadResult.Completed
        } else {
            uploadPreparedFiles(logFilesUri)
        }
    }

    fun isUserEmailEmpty(): Boolean = userEmail.isEmpty()

    override fun onCleared() {
        super.onCleared()
        // Cancels any uploads and sends still in flight.
        disposables.dispose()
    }

    /**
     * Builds the view model with only the authentication flag; the other dependencies come from
     * the implementation.
     */
    interface FeedbackViewModelFactory {
        fun create(isAuthenticated: Boolean): FeedbackViewModel
    }

    private class NoOpProgressListener : UploadProgressListener {
        override fun onProgress(offset: Long, total: Long) {
            // Do nothing
        }
    }
}
