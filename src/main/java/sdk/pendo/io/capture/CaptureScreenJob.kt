/*
 * Captures the current screen for a set of root views. A coroutine launched on the main dispatcher
 * switches to IO, calls FragmentMonitor.update, collects the view hierarchy into a held result,
 * then requests a screenshot with this job as the callback. When the bitmap arrives, it is stored
 * with that result and the listener is told the capture finished. A supervisor job and a handler
 * that logs on Main keep failures from spreading.
 */
package sdk.pendo.io.capture

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sdk.pendo.io.fragment.FragmentMonitor
import sdk.pendo.io.listeners.BitmapCallback
import sdk.pendo.io.logging.PendoLogger
import sdk.pendo.io.screendata.ScreenDataStore
import sdk.pendo.io.util.ScreenshotHelper
import sdk.pendo.io.util.ViewHierarchyCollector
import unnamed.CaptureResult
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class CaptureScreenJob(private var listener: CaptureListener) : CoroutineScope, BitmapCallback {

    /**
     * Shared between the IO step and onBitmap; it must be set before the screenshot is requested.
     */
    private var result: CaptureResult? = null
    /**
     * A getter rather than an initializer, so job and exceptionHandler, declared below, are read
     * only when the context is accessed.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job + exceptionHandler

    /**
     * With a supervisor, one failed launch does not cancel the scope or later captures.
     */
    private val job = SupervisorJob()
    private val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler.Key, this)

    fun executeTask(activity: Activity, rootViews: HashSet<View>): Job =
        launch {
            doInBackground(activity, rootViews)
        }

    private suspend fun doInBackground(activity: Activity, rootViews: HashSet<View>) {
        withContext(Dispatchers.IO) {
            try {
                FragmentMonitor.update()
                val result = ViewHierarchyCollector.collect(rootViews, true)
                // A null collection falls back to a default CaptureResult.
                this@CaptureScreenJob.result = result ?: CaptureResult()
                ScreenshotHelper.takeScreenshot(activity, this@CaptureScreenJob)
            } catch (ex: Exception) {
                PendoLogger.e(ex, "Screen capture background operation")
            }
        }
    }

    private fun notifyListener() {
        listener.onCaptured()
    }

    /**
     * Stores the bitmap before notifying, so the listener sees the saved data.
     */
    override fun onBitmap(bitmap: Bitmap) {
        saveBitmap(bitmap)
        notifyListener()
    }

    private fun saveBitmap(bitmap: Bitmap) {
        ScreenDataStore.storeBitmap(result, bitmap)
    }

    internal interface CaptureListener {
        fun onCaptured()
    }
}

// Logs uncaught coroutine failures on the main dispatcher.
internal class ExceptionHandler(key: CoroutineExceptionHandler.Key, private val captureJob: CaptureScreenJob) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logs through a new launch on Main within the same scope.
        captureJob.launch(Dispatchers.Main) {
            PendoLogger.e(exception)
        }
    }
}
