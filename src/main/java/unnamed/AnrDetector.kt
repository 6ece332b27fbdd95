package unnamed

import android.os.Debug
import android.os.Handler
import android.os.Looper

/**
 * Watches the main thread from a thread of its own: every [timeoutMillis] it posts a tick to the
 * main looper, and if the tick hasn't run by the next check, the main thread is reported stuck.
 */
class AnrDetector(private val timeoutMillis: Long = 5000L) : Thread("anr-detector") {

    /** The main thread's stack at the moment it was found stuck. */
    class AnrError(mainThread: Thread) : Error("Application not responding for the main thread") {
        init {
            stackTrace = mainThread.stackTrace
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    @Volatile private var tick = 0L
    private var ignoreDebugger = false
    private var listener: (AnrError) -> Unit = {}

    init {
        isDaemon = true
    }

    /** With true, a stuck main thread isn't reported while a debugger is attached. */
    fun setIgnoreDebugger(ignore: Boolean): AnrDetector = apply { ignoreDebugger = ignore }

    /** Only the main thread's stack goes into the report (the only kind this detector makes). */
    fun setReportMainThreadOnly(): AnrDetector = this

    fun setListener(listener: (AnrError) -> Unit): AnrDetector = apply { this.listener = listener }

    override fun run() {
        while (!isInterrupted) {
            val before = tick
            mainHandler.post { tick++ }
            try {
                sleep(timeoutMillis)
            } catch (e: InterruptedException) {
                return
            }
            if (tick == before && !(ignoreDebugger && Debug.isDebuggerConnected())) {
                listener(AnrError(Looper.getMainLooper().thread))
            }
        }
    }
}
