package unnamed

import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy
import ch.qos.logback.core.util.FileSize
import java.io.File

/**
 * The app's loggers: each one is named after its class and tagged with a short area name (the
 * `%marker` of the log pattern), and writes through logback.
 */
object LoggerFactory {

    @JvmStatic
    fun getLogger(owner: Class<*>, tag: String): Logger =
        Logger({ org.slf4j.LoggerFactory.getLogger(owner) }, tag)

    @JvmStatic
    fun getLogger(owner: Any, tag: String): Logger = getLogger(owner.javaClass, tag)

    /** A logger for code outside any class, named after its tag alone. */
    @JvmStatic
    fun getLogger(tag: String): Logger = Logger({ org.slf4j.LoggerFactory.getLogger(tag) }, tag)

    /**
     * Adds a log file under [directory] to what the loggers write, rolled over once it reaches
     * the configured size (one older file is kept).
     */
    @JvmStatic
    fun init(directory: String, config: LogFileConfig) {
        val context = org.slf4j.LoggerFactory.getILoggerFactory() as LoggerContext
        val encoder = PatternLayoutEncoder().apply {
            this.context = context
            pattern = config.pattern
            start()
        }
        val appender = RollingFileAppender<ILoggingEvent>()
        val rolling = FixedWindowRollingPolicy().apply {
            this.context = context
            fileNamePattern = File(directory, config.fileName + ".%i").path
            minIndex = 1
            maxIndex = 1
            setParent(appender)
        }
        val trigger = SizeBasedTriggeringPolicy<ILoggingEvent>().apply {
            this.context = context
            setMaxFileSize(FileSize.valueOf(config.maxFileSize.replace(" ", "")))
        }
        appender.apply {
            this.context = context
            name = "file"
            file = File(directory, config.fileName).path
            this.encoder = encoder
            rollingPolicy = rolling
            triggeringPolicy = trigger
        }
        rolling.start()
        trigger.start()
        appender.start()
        context.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME).addAppender(appender)
    }

    /**
     * Waits (a few seconds at most) until the log calls made so far are written.
     */
    @JvmStatic
    fun flush() {
        Logger.awaitExecutorTermination()
    }
}
