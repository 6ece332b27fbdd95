package unnamed

import kotlinx.serialization.Serializable

/**
 * Remote Config's "exception_reporting_config" JSON: how each kind of exception is reported, and
 * the webhook alerts go to when a rule names none.
 */
@Serializable
data class ExceptionReportingConfig(
    val rules: Map<ExceptionType, ExceptionReportingRule> = kotlin.collections.emptyMap(),
    val flockWebhookUrl: String? = null,
)
