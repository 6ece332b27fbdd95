/*
 * Records one Firebase Performance HTTP metric per OkHttp call, keyed by the request URL and
 * method. The metric starts at callStart and stops either in callFailed, with the failure's class
 * and message attached, or in responseBodyEnd, with the payload size.
 */
package unnamed

import java.io.IOException
import java.net.HttpURLConnection
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.HttpMetric
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Request

internal class MetricEventListener(request: Request) : EventListener() {
    private val metric: HttpMetric = FirebasePerformance.getInstance()
        .newHttpMetric(request.url.toString(), request.method)

    override fun callStart(call: Call) {
        super.callStart(call)
        metric.start()
        // Set at start, so the attribute is present whether the call later fails or succeeds.
        metric.putAttribute("trace", "api_failure")
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        // Every IOException is recorded as status 408, whatever its actual cause.
        metric.setHttpResponseCode(HttpURLConnection.HTTP_CLIENT_TIMEOUT)
        metric.putAttribute("failure_type", ioe.javaClass.simpleName)
        metric.putAttribute("failure_reason", ioe.message ?: "")
        // A failure stops the metric here; on success stop() runs when the response body ends.
        metric.stop()
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        metric.setResponsePayloadSize(byteCount)
        metric.stop()
    }
}
