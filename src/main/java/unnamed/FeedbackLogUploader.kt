package unnamed

import android.content.Context
import android.net.Uri
import java.util.concurrent.TimeUnit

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
    ): jaa<List<String>> {
        // The description is logged at call time, even if the result is never subscribed.
        logger.log(LogFiles.describe())
        // Building is deferred, so log URIs are collected when subscribed, not when this method is
        // called.
        return jaa.j { buildUploadSingle(sessionId, loginType, userEmail) }
            .M(yr9.c())
    }

    private fun buildUploadSingle(sessionId: String, loginType: LoginType?, userEmail: String?): qba<List<String>> {
        return xs7.g0(LogFiles.collectUris(context, authority, logFilePrefix))
            .V { uploadLogFile(it, sessionId, loginType, userEmail) }
            .d1()
    }

    private fun uploadLogFile(uri: Uri, sessionId: String, loginType: LoginType?, userEmail: String?): xs7<String> {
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
    ): xs7<String> {
        // Each file gets its own upload session. A retry runs this whole chain again, so it
        // fetches a new session as well.
        return fileUploader.fetchUploadSession(sessionId, loginType, userEmail)
            .c0 {
                // The value emitted for the file is the session's fileId, given once the upload
                // completes.
                fileUploader.uploadFromUri(it.uploadSession.uploadUrl, uri, UploadOptions.DEFAULT).I(it.uploadSession.fileId)
            }
            .B0(RetryHandler)
    }

    private object RetryHandler : Function1<xs7<Throwable>, ov7<*>> {
        override fun invoke(
            errors: xs7<Throwable>
        ): ov7<*> = errors.V(DelayRetry)

        private object DelayRetry : Function1<Throwable, ov7<out Long>> {
            override fun invoke(throwable: Throwable): ov7<out Long> {
                // The delay in seconds is computed from the error, with 2 passed as the base.
                return xs7.a1(RetryDelay.delaySeconds(throwable, 2L), TimeUnit.SECONDS)
            }
        }
    }
}
