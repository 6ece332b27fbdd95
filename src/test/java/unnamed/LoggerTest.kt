package unnamed

import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.read.ListAppender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class LoggerTest {
    /**
     * Lines are written on the logging thread after the call: one from a thread that has ended by then (and so has
     * no thread group) is written too, instead of failing on the logging thread (which the app's crash handler
     * then logged over and over, until the run hung).
     */
    @Test
    fun aLineFromAThreadThatHasEndedIsWritten() {
        val lines = ListAppender<ILoggingEvent>().apply { start() }
        (org.slf4j.LoggerFactory.getLogger("logger-test") as ch.qos.logback.classic.Logger).addAppender(lines)
        val logger = Logger({ org.slf4j.LoggerFactory.getLogger("logger-test") }, "LoggerTest")
        val gate = CountDownLatch(1)
        Logger.getExecutor().execute { gate.await() }
        thread(name = "short") { logger.info("from a thread that ends") }.join()
        gate.countDown()
        assertTrue(Logger.getExecutor().awaitTermination(5, TimeUnit.SECONDS))
        assertEquals(listOf("from a thread that ends"), lines.list.map { it.formattedMessage })
    }
}
