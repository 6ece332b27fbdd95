package unnamed

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import to.go.bratanix.attachments.DownloadHelper

/**
 * Listens for the system download manager's completions while a message screen is open, so that
 * [DownloadHelper] lets a finished attachment be downloaded again.
 */
class DownloadBroadcastReceiverHandler(
    private val context: Context,
    private val downloadHelper: DownloadHelper,
) {
    fun register() {
        context.registerReceiver(
            downloadHelper.downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            Context.RECEIVER_EXPORTED,
        )
    }

    fun unregister() {
        context.unregisterReceiver(downloadHelper.downloadReceiver)
    }
}
