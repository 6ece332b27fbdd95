package unnamed

/**
 * Where and how the app writes its log file: [fileName] under the directory given to
 * [LoggerFactory.init], each line in logback's [pattern] syntax, rolled over at [maxFileSize]
 * (logback's size syntax, e.g. "10 mb").
 */
data class LogFileConfig(
    val fileName: String,
    val pattern: String,
    val maxFileSize: String,
)
