package unnamed

import java.io.IOException
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Request

/** Made for each call of HttpClients.interceptedClient: logs how long the call took, or why it failed. */
class RequestEventListener(private val request: Request) : EventListener() {
    private var startNanos = 0L

    override fun callStart(call: Call) {
        startNanos = System.nanoTime()
    }

    override fun callEnd(call: Call) {
        LOG.debug("${request.method} ${request.url.encodedPath} took ${(System.nanoTime() - startNanos) / 1_000_000} ms")
    }

    override fun callFailed(call: Call, ioe: IOException) {
        LOG.warn("${request.method} ${request.url.encodedPath} failed", ioe)
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(RequestEventListener::class.java, "network")
    }
}
