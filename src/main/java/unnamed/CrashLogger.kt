/*
 * Installs itself as the process-wide uncaught exception handler, logs each crash, then hands the
 * crash on. installHandler remembers the default handler that was set before, but never itself, so
 * calling it again does not make the logger chain to itself. After logging, the logger is flushed,
 * and the throwable goes to the remembered handler or, if none was saved, is rethrown wrapped in a
 * RuntimeException.
 */
package unnamed

import android.os.Build

/**
 * Logs uncaught exceptions.
 */
object CrashLogger : Thread.UncaughtExceptionHandler {
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    private val logger = LoggerFactory.getLogger(CrashLogger::class.java, "exception")

    fun installHandler() {
        // getDefaultUncaughtExceptionHandler may return null, which leaves defaultHandler null so
        // later crashes take the rethrow path.
        Thread.getDefaultUncaughtExceptionHandler().let {
            if (this !== it) {
                defaultHandler = it
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            // Only on API 33 (TIRAMISU), an exception whose class is named
            // CannotDeliverBroadcastException is logged at debug level and dropped, so the default
            // handler is never reached.
            if (isCannotDeliverBroadcastException(throwable)) {
                logger.debug("Silently absorbed uncaught crash", throwable)
                return
            }

            logger.error("App crashed. currentThread:{}", Thread.currentThread(), throwable)
        } catch (e: Throwable) {
            System.err.println(throwable.message)
            System.err.println(e.message)
        }
        logger.warn("Scheduling exit of app.")
        runAndFlush(createPassRunnable(thread, throwable))
    }

    private fun createPassRunnable(thread: Thread, throwable: Throwable): Runnable {
        return Runnable { passToDefaultHandler(thread, throwable) }
    }

    private fun passToDefaultHandler(thread: Thread, throwable: Throwable) {
        val handler = defaultHandler
        if (handler == null) {
            logger.warn("Rethrowing the exception")
            Thread.setDefaultUncaughtExceptionHandler(null)
            throw RuntimeException(throwable)
        } else {
            logger.warn("Passing exception to default uncaught exception handler:{}", handler)
            defaultHandler!!.uncaughtException(thread, throwable)
        }
    }

    private fun runAndFlush(runnable: Runnable) {
        // Flushing comes first because the handler run next may end the process.
        LoggerFactory.flush()
        runnable.run()
    }

    private fun isCannotDeliverBroadcastException(throwable: Throwable): Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU &&
                throwable::class.simpleName == "CannotDeliverBroadcastException"
    }
}
