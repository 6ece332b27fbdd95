/*
 * Models an upload's outcome: retry with failed files and errors, completed, or cancelled.
 */
package to.go.bratanix.feedback

import android.net.Uri

sealed class UploadResult
{
    data class Retry(
        val failedFiles: List<Pair<Uri, Throwable>>
    ) : UploadResult()

    object Completed : UploadResult()
    object Cancelled : UploadResult()
}
