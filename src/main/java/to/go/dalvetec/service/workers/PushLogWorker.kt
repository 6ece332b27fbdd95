/*
 * Sends the app's log file keys to a webhook as one formatted message, from a WorkManager
 * RxWorker. createWork gets the keys from the feedback uploader. sendLogsToFlock builds a flockml
 * body from the email, the keys and the details that createInputData put in, then posts it to the
 * URL held in remote config. Any error along that chain is turned into the Result given by
 * toFailure, not passed on as an error signal.
 */
package to.go.dalvetec.service.workers

import android.content.Context
import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import to.go.velrelia.RemoteConfigManager
import unnamed.FeedbackLogUploader
import unnamed.WebhookApi
import unnamed.toFailure

internal class PushLogWorker(
    private val bugReporter: FeedbackLogUploader,
    private val remoteConfigManager: RemoteConfigManager,
    private val pushLogApi: WebhookApi,
    private val email: String,
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> =
        bugReporter.fetchLogFiles()
            .flatMapCompletable(::sendLogsToFlock)
            .toSingle { Result.success() }
            .onErrorReturn(Throwable::toFailure)

    private fun sendLogsToFlock(logsKeys: List<String>): Completable {
        // Keys ["a", "b"] become "a<br>b"; if no details entry was given, the text "null" is put
        // into the body.
        val logs = logsKeys.joinToString("<br>")
        val deltaDetails = inputData.getString(EXTRA_DETAILS)
        val body = "flockml" to "<flockml><b>$email</b><br>$logs<br>$deltaDetails</flockml>"
        return pushLogApi
            .postWebhookMessage(remoteConfigManager.logsFlockWebhookUrl, mapOf(body))
            .subscribeOn(Schedulers.io())
    }

    companion object {

        private const val EXTRA_DETAILS = "delta_details"

        fun createInputData(details: String) =
            Data.Builder()
                .putString(EXTRA_DETAILS, details)
                .build()
    }
}
