/*
 * Lists the log files through LogFileHelper and turns each one into an upload. For every file it
 * opens a session with fileUploader, sends the file to that session's URL and emits the session's
 * fileId. All ids are collected into one list. Listing and uploading wait until subscription, and
 * the work runs on the io scheduler. A failed attempt restarts from opening the session, after a
 * delay that RetryDelay computes.
 */
package unnamed

import android.content.Context
import android.net.Uri
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.ObservableSource
import io.reactivex.SingleSource

/**
 * Uploads the collected log files, opening an upload session for every file.
 */
class FeedbackLogUploader(
    private val context: Context,
    private val authority: String,
    private val logFilePrefix: String,
    private val fileUploader: FileUploader
) {
    companion object {
        private val logger = LoggerFactory.getLogger(FeedbackLogUploader::class.java, "feedback")
    }

    /**
     * Uploads every log file on the io scheduler and emits the results of all uploads as one list.
     */
    fun fetchLogFiles(
        sessionId: String = "",
        loginType: LoginType? = null,
        userEmail: String? = null
    ): Single<List<String>> {
        // Logged when fetchLogFiles is called, not on subscription, so it runs once per call even
        // if the Single is subscribed several times or never.
        logger.log(LogFileHelper.createSessionTag())
        // defer re-reads the log file list on every subscription instead of once when the call is
        // made.
        return Single.defer { buildUploadSingle(sessionId, loginType, userEmail) }
            .subscribeOn(Schedulers.io())
    }

    private fun buildUploadSingle(sessionId: String, loginType: LoginType?, userEmail: String?): SingleSource<List<String>> {
        // flatMap merges uploads as they finish, so ids arrive in completion order, not file
        // order. If there are no files, toList emits an empty list.
        return Observable.fromIterable(LogFileHelper.getLogUris(context, authority, logFilePrefix))
            .flatMap { uploadLogFile(it, sessionId, loginType, userEmail) }
            .toList()
    }

    private fun uploadLogFile(uri: Uri, sessionId: String, loginType: LoginType?, userEmail: String?): Observable<String> {
        return uploadLogsWithRetry(uri, sessionId, loginType, userEmail)
    }

    /**
     * Uploads one log file, retrying after a delay whenever the upload fails.
     */
    private fun uploadLogsWithRetry(
        uri: Uri,
        sessionId: String,
        loginType: LoginType?,
        userEmail: String?
    ): Observable<String> {
        // retryWhen resubscribes from fetchUploadSession, so each retry opens a fresh session
        // rather than reusing the failed one.
        return fileUploader.fetchUploadSession(sessionId, loginType, userEmail)
            .flatMapSingle {
                // The emitted value is the session's fileId, produced only after the upload
                // Completable completes.
                fileUploader.uploadFromUri(it.uploadSession.uploadUrl, uri, UploadOptions.DEFAULT).toSingleDefault(it.uploadSession.fileId)
            }
            .retryWhen(RetryHandler)
    }

    /**
     * Every error is mapped to a timer, so each failure leads to another attempt once that timer
     * fires.
     */
    private object RetryHandler : Function1<Observable<Throwable>, ObservableSource<*>> {
        override fun invoke(
            errors: Observable<Throwable>
        ): ObservableSource<*> = errors.flatMap(DelayRetry)

        private object DelayRetry : Function1<Throwable, ObservableSource<out Long>> {
            override fun invoke(throwable: Throwable): ObservableSource<out Long> {
                // Waits the number of seconds RetryDelay.delaySeconds returns for this error and
                // 2L. The timer's single emission triggers the resubscription.
                return Observable.timer(RetryDelay.delaySeconds(throwable, 2L), TimeUnit.SECONDS)
            }
        }
    }
}
