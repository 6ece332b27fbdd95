/*
 * Sends one exception, passed in as WorkManager input data, to Crashlytics as a non-fatal and to a
 * webhook, as far as per-type rules in remote config allow. toWorkData builds the input under the
 * keys that doWork reads back. doWork parses the type and calls alertException, which checks
 * config, rule and app version, then fetches logs once and passes them to both senders. Each
 * channel's text comes from a companion builder, and both builders use the same device details
 * list.
 */
package to.go.galriren

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CancellationException
import to.go.velrelia.RemoteConfigManager
import unnamed.AppConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import unnamed.ExceptionType
import unnamed.FeedbackLogUploader
import unnamed.GsonProvider
import unnamed.LoggerFactory
import unnamed.WebhookApi
import kotlinx.coroutines.rx2.await
import unnamed.WorkerResults

class ExceptionReportingWorker(
  private val bugReporter: FeedbackLogUploader,
  private val webhookApi: WebhookApi,
  private val remoteConfig: RemoteConfigManager,
  private val appConfig: AppConfig,
  appContext: Context,
  workerParameters: WorkerParameters
) : CoroutineWorker(appContext, workerParameters) {

  companion object {

    private val logger = LoggerFactory.getLogger(ExceptionReportingWorker::class.java, "exception-reporting-worker")

    /**
     * Logs and details are inlined with List.toString, so logs ["a","b"] print as "log files: [a,
     * b]".
     */
    private fun buildPlainMessage(
      type: ExceptionType,
      exceptionMsg: String,
      logs: List<String>,
      appConfig: AppConfig
    ): String {
      val title = type.getTitle()
      val details = buildDeviceDetails(appConfig)
      val plainMsg = """
                $title 
                $exceptionMsg
                log files: $logs
                details: $details
            """.trimIndent()
      return plainMsg
    }

    private fun buildFlockMessage(
      type: ExceptionType,
      exceptionMsg: String,
      logs: List<String>,
      appConfig: AppConfig
    ): String {
      // Lines are joined with <br> for the markup, so ["a","b"] becomes "a<br>b", and an empty
      // list leaves that section blank.
      val logsStr = logs.joinToString("<br>")
      val details = buildDeviceDetails(appConfig).joinToString("<br>")
      val flockMsg = """
                <flockml>
                    <b>${type.getTitle()}</b>
                    <br>
                    $exceptionMsg
                    <br>
                    <br>
                    <b>Logs:</b>
                    <br>
                    $logsStr
                    <br>
                    <br>
                    <b>Details:</b>
                    <br>
                    $details
                </flockml>
            """.trimIndent()
      return flockMsg
    }

    /**
     * The keys must match what doWork reads. The throwable's toString is appended, so message "m"
     * with IllegalStateException("x") gives "m [Error: java.lang.IllegalStateException: x]".
     */
    fun toWorkData(type: ExceptionType, message: String, ex: Throwable) = Data.Builder()
      .putString("type", GsonProvider.gson.toJson(type))
      .putString("exception-msg", "$message [Error: $ex]")
      .build()

    private fun buildDeviceDetails(appConfig: AppConfig) = listOf(
      "Product: ${appConfig.getAppInfo().appName}",
      "OS: ${appConfig.getOs()}",
      "App version: ${appConfig.getAppVersion()}",
      "Device: ${appConfig.getDevice()}"
    )
  }

  override suspend fun doWork(): Result {
    // A missing message becomes empty, so only the type decides whether an alert is attempted.
    val exceptionMsg = inputData.getString("exception-msg") ?: ""
    val type = inputData.getString("type")
      ?.let { json ->
        val gson = GsonProvider.gson
        // unparseable types are treated as missing
        try {
          gson.fromJson<ExceptionType>(json, object : TypeToken<ExceptionType>() {}.type)
        } catch (e: Exception) {
          null
        }
      }
    if(type != null) {
      logger.info("Found exception: $type $exceptionMsg")
      val result = runCatching {
        alertException(type, exceptionMsg)
      }
      // runCatching also catches coroutine cancellation, so it is rethrown here instead of being
      // logged and turned into a result.
      val cancellation = result.exceptionOrNull()
      if(cancellation is CancellationException) {
        throw cancellation
      }
      result.exceptionOrNull()?.let { error ->
        logger.error("Failed to execute work", error)
      }
      // A failure is turned into a result by WorkerResults.fromError. No failure, including every early
      // return in alertException, counts as success.
      return result.exceptionOrNull()?.let(WorkerResults::fromError) ?: Result.success()
    } else {
      logger.info("Found exception without type, skipping alert, msg: $exceptionMsg")
      return Result.success()
    }
  }

  private suspend fun alertException(type: ExceptionType, msg: String) {
    // With no config, no rule for this type, or an app version the rule does not support, no alert
    // is sent.
    val config = remoteConfig.exceptionReportingConfig ?: return
    val rule = config.rules[type] ?: return
    if(!rule.isVersionSupported(appConfig.versionCode)) return
    // Logs are fetched once, only after every check passes, and both channels share them; await
    // rethrows a failed fetch, which doWork then catches.
    val logs = bugReporter.fetchLogFiles().await()
    if(rule.alertViaCrashlyticsNonFatal) {
      reportCrashlytics(type, msg, logs)
    }
    // The Crashlytics report above is still sent when this webhook step returns early.
    if(!rule.alertViaFlock) return
    // A URL on the rule overrides the config-wide one; with neither, the webhook is skipped.
    val flockWebhookUrl = rule.flockWebhookUrl ?: config.flockWebhookUrl ?: return
    sendFlockAlert(type, msg, flockWebhookUrl, logs)
  }

  private suspend fun sendFlockAlert(
    type: ExceptionType,
    msg: String,
    webhookUrl: String,
    logs: List<String>
  ) {
    logger.info("Sending exception alert via flock $type, $msg")
    val flockMsg = buildFlockMessage(type, msg, logs, appConfig)
    webhookApi.postWebhookMessage(webhookUrl, mapOf("flockml" to flockMsg)).await()
  }

  private fun reportCrashlytics(
    type: ExceptionType,
    msg: String,
    logs: List<String>
  ) {
    logger.info("Reporting crashlytics non-fatal alert $type, $msg")
    val plainMsg = buildPlainMessage(type, msg, logs, appConfig)
    // The RuntimeException is created here, so its stack trace points at this method, not at the
    // original failure.
    FirebaseCrashlytics.getInstance().recordException(RuntimeException(plainMsg))
  }
}
