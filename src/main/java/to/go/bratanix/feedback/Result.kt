/*
 * Outcome of one file upload: the new file id, or the URI and its failure.
 */
package to.go.bratanix.feedback

import android.net.Uri

sealed class Result {
    data class Success(val id: String) : Result()
    data class Error(val fileURI: Uri, val throwable: Throwable) : Result()
}
